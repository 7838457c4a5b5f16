package dual.account.multi_account.dualspace.custom;

/**
 * Animation listener whose callbacks do nothing. It only holds the owning animator.
 */
final class EmptyAnimatorListener implements com.a.a.a_2.a_3 {
    final ViewAnimator owner;

    EmptyAnimatorListener(ViewAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void a(com.a.a.a_2 animator) {
    }

    @Override
    public final void b(com.a.a.a_2 animator) {
    }
}

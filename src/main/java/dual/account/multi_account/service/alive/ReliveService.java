/*
 * Receives the four jobs scheduled by KeepAliveHelper and turns each run into a start of
 * SuperBoostService. The job id picks the trigger word, so id 3 sends wake_msg
 * "waked_by_jobSchedule_for_idle" and an unknown id sends "waked_by_jobSchedule_for_" with an
 * empty suffix. The work is handed off at once, so the job is marked done without rescheduling.
 */
package dual.account.multi_account.service.alive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import dual.account.multi_account.service.SuperBoostService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ReliveService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        String trigger;
        Intent intent = new Intent(this, SuperBoostService.class);
        Bundle bundle = new Bundle();
        StringBuilder sb = new StringBuilder();
        sb.append("waked_by_jobSchedule_for_");
        switch (jobParameters.getJobId()) {
            case 1:
                trigger = "periodic";
                break;
            case 2:
                trigger = "charging";
                break;
            case 3:
                trigger = "idle";
                break;
            case 4:
                trigger = "network";
                break;
            default:
                trigger = "";
                break;
        }
        sb.append(trigger);
        bundle.putString("wake_msg", sb.toString());
        bundle.putBoolean("wake_statis", true);
        intent.putExtras(bundle);
        startService(intent);
        jobFinished(jobParameters, false);
        // False tells the scheduler no work is still running for this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False asks the scheduler not to retry a job that was stopped early.
        return false;
    }
}

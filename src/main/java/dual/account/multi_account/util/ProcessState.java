/*
 * Records which kind of process the code runs in as static flags, which read false until
 * detectProcess is called.
 */
package dual.account.multi_account.util;

import com.lody.virtual.client.core.VirtualCore;

public final class ProcessState {
	
	public static boolean mainProcess = false;
	public static boolean serverProcess = false;
    public static boolean vAppProcess = false;
	public static boolean serviceProcess = false;
	
	public static void detectProcess(){
		// The checks run in order, so at most one flag is set; a process that matches none leaves
		// all flags false, and flags are never cleared.
		if (VirtualCore.get().isMainProcess()) {
            mainProcess = true;
        } else if (VirtualCore.get().isServerProcess()) {
			serverProcess = true;
        } else if (VirtualCore.get().isVAppProcess()) {
            vAppProcess = true;
        }else if(VirtualCore.get().getProcessName().contains(":service")){
            serviceProcess = true;
        }	
	}


    public static boolean isMainProcess() {
        return mainProcess;
    }
	
	public static boolean isServiceProcess() {
        return serviceProcess;
    }
	
}

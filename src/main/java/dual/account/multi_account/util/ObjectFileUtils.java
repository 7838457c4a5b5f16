/*
 * Deserializes one object from a file in the app's private storage and returns null when opening
 * or reading fails; callers must cast the result.
 */
package dual.account.multi_account.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public final class ObjectFileUtils {
	
    public static Object readObjectFromFile(Context src, String fileName) {
        Object temp = null;
        FileInputStream fin = null;
		ObjectInputStream ois = null;
        try {
			fin = src.openFileInput(fileName);
            ois = new ObjectInputStream(fin);
            // Only the first object in the file is read.
            temp = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try block, so a failed close of one does not skip
            // the other.
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
			if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }
	
}

package melberen.gambrell.freegb;

import android.app.Activity;

public class GC extends Activity
{
    // Argument passed to StringToJNI(int); set to 2 for inputs of length 22 or 24
    private static int variant = 0;

    // Native methods, implemented in the shared library "a"
    public static native String StringToJNI(int p0);

    /**
     * Only the argument's length is read. A length of 22 or 24 sets variant to 2, and since
     * variant is static and never reset, later calls keep passing 2.
     */
    static String ogog(String String){
        try
        {
            Runtime.getRuntime().loadLibrary("a");
        }
        catch(Exception e)
        {
        	// I should add some stuff here to check whether the exception is thrown when the lib can't be found and displaying an appropriate message
        }
    	if (String.length() == 22 || String.length() == 24) {
    		variant = 2;
    	}
    	String String2 = StringToJNI(variant);
    	return String2;
    }

	public native String StringToJNI();

    public native String unimplementedStringFromJNI();
}

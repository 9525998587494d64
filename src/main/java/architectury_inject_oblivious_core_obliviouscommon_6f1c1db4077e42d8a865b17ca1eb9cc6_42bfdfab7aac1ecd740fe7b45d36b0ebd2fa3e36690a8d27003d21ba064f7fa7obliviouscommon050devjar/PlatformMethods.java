/*
 * Reports the loader this build targets, which is the fixed string fabric with no runtime check.
 */
package architectury_inject_oblivious_core_obliviouscommon_6f1c1db4077e42d8a865b17ca1eb9cc6_42bfdfab7aac1ecd740fe7b45d36b0ebd2fa3e36690a8d27003d21ba064f7fa7obliviouscommon050devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "fabric";
    }
}

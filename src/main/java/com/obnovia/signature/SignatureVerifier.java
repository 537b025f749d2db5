/*
 * Reads the app's first signing certificate, hashes its character form and, if that hash differs
 * from a fixed value, schedules a process exit on the main thread; a missing signature skips the
 * check.
 */
package com.obnovia.signature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureVerifier {

	public static void checkSignature(Context ctx){

        Signature[] sigs = null;
        try {
            // Any lookup failure leaves sigs null, so the method returns quietly below.
            sigs = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ignored) {

        }

        // No signature found?
        if (sigs == null || sigs[0] == null) {
            return;
        }

        // Get the app's signature
        String sig = sigs[0].toCharsString();

        // Nothing read?
        if (sig == null) {
            return;
        }

        // Compares the 32-bit String hash with the parsed constant, unboxed to int.
        if (sig.hashCode() != Integer.valueOf("1064545897")) {
            // Signature mismatch: exit the process after a random delay of 2 to 6 seconds
            final Handler handler = new Handler(Looper.getMainLooper());
            final Random rnd = new Random();
            // For example, nextInt returning 3 makes segs 5, a 5000 ms delay.
            final int segs = 2 + rnd.nextInt(5);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the main looper, after checkSignature has already returned.
                    System.exit(0);
                }
            }, 1000*segs);
        }

	}
	
}

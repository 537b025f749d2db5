/*
 * Tests with Robolectric that the signature check queues no main-looper task while the installed
 * package has no signatures, and queues one two to six seconds ahead once a signature is present.
 */
package com.obnovia.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
	@Test
	public void foreignSignatureSchedulesExit() {
		Context ctx = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = ctx.getPackageName();
		shadowOf(ctx.getPackageManager()).installPackage(info);
		SignatureVerifier.checkSignature(ctx);
		// Zero means nothing is queued on the main looper.
		assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
		info.signatures = new Signature[] {new Signature("0badc0de")};
		// Reinstalling replaces the package entry, so the second check sees the signature.
		shadowOf(ctx.getPackageManager()).installPackage(info);
		SignatureVerifier.checkSignature(ctx);
		// Scheduled time is absolute uptime, so subtracting current uptime yields the delay.
		long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
		assertTrue(delay >= 2000 && delay <= 6000);
	}
}

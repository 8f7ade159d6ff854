/*
 * Builds a secret key from a bitmap resource. The image is decoded unscaled, and BitmapPixelCopier
 * fills a direct buffer of bits/8 bytes, e.g. 32 for 256 bits. Those bytes become a SecretKeySpec
 * named with the cipher's algorithm string. The same keyBuffer is refilled and cleared on every
 * call.
 */
package crypto.cipherstream;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.security.graphics.bitmap.BitmapPixelCopier;

public final class ResourceKeyProvider implements KeyProvider {
	public final Resources resources;
	public final int resourceId;
	public final ByteBuffer keyBuffer;

	public ResourceKeyProvider(Resources resources, int resourceId, int bits) {
		this.resources = resources;
		this.resourceId = resourceId;
		keyBuffer = ByteBuffer.allocateDirect(bits / 8);
	}

	@Override
	public Key getKey(Cipher cipher, String cipherPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Turns off density scaling, so the decoded pixels are not resampled for the screen
		// density.
		opts.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId, opts);
		byte[] key = new byte[keyBuffer.capacity()];

		try {
			BitmapPixelCopier.copyToBuffer(bitmap, keyBuffer, keyBuffer.capacity() * 8);
		} finally {
			if (bitmap != null) {
				// Frees the bitmap's pixel memory even when copying throws.
				bitmap.recycle();
			}
		}

		keyBuffer.get(key);

		try {
			return new SecretKeySpec(key, cipher.getAlgorithm());
		} finally {
			keyBuffer.clear();
			// wipe the local copy of the key
			Arrays.fill(key, (byte) 0);
		}
	}
}

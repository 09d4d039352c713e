/*
 * Extends s_2 for a directory of .so files. i() writes an identity into a Parcel and returns its
 * bytes: a leading version byte, the directory's canonical path and modification time, the app
 * version code, then a type byte and, when present, the native library directory's path and time.
 * m() returns an a_2 built on this instance.
 */
package com.facebook.soloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;

import java.io.File;
import java.io.IOException;

import unpack.SoUnpacker;

public final class b_2 extends s_2 {
	public final File i;
	public final String j;
	public final int k;

	public b_2(Context ctx, File soDirectory, String constraintsFileName) {
		super(ctx, constraintsFileName);
		this.i = soDirectory;
		// Matches entries like lib/x/libfoo.so, capturing the directory under lib/ and the .so
		// file name.
		this.j = "^lib/([^/]+)/([^/]+\\.so)$";
		this.k = 1;
	}

	// Identity built from the source directory, the app version code and the native library directory state.
	@Override
	public final byte[] i() throws IOException {
		Context ctx = this.e;
		File soDir = this.i.getCanonicalFile();

		Parcel dest = Parcel.obtain();
		try {
			dest.writeByte((byte) 2);
			dest.writeString(soDir.getPath());
			dest.writeLong(soDir.lastModified());

			// Falls back to 0 when there is no package manager or the lookup throws.
			int appVersionCode = 0;
			PackageManager pm = ctx.getPackageManager();
			if (pm != null) {
				try {
					PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
					appVersionCode = pi.versionCode;
				} catch (PackageManager.NameNotFoundException ignored) {
					appVersionCode = 0;
				} catch (RuntimeException ignored) {
					appVersionCode = 0;
				}
			}
			dest.writeInt(appVersionCode);
			byte idType;
			// Bit 0 of k is set in the constructor, so the native directory is checked: type 1
			// means it is null or missing, type 2 adds its path and time.
			if ((this.k & 1) == 0) {
				idType = 0;
				dest.writeByte(idType);
			} else {
				ApplicationInfo appInfo = ctx.getApplicationInfo();
				if (appInfo.nativeLibraryDir == null) {
					idType = 1;
					dest.writeByte(idType);
				} else {
					File nativeDir = new File(appInfo.nativeLibraryDir).getCanonicalFile();
					if (!nativeDir.exists()) {
						idType = 1;
						dest.writeByte(idType);
					} else {
						idType = 2;
						dest.writeByte(idType);
						dest.writeString(nativeDir.getPath());
						dest.writeLong(nativeDir.lastModified());
					}
				}
			}

			// The bytes are taken before finally recycles the parcel, which is also released when
			// a write throws.
			return dest.marshall();
		} finally {
			dest.recycle();
		}
	}

	@Override
	public final SoUnpacker m() throws IOException {
		return new a_2(this, this);
	}
}

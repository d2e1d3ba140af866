/*
 * Holds the SDK version string as a package-private compile-time constant.
 */
package com.fenrevex.sdk.openmbank;

import com.fort.andJni.JniLib1743413553;

class SCCBASDKVersion {
	/**
	 * sdk 包版本号
	 */
	final static String version = "1.0.0";

	SCCBASDKVersion() {
		JniLib1743413553.cV(this, 719);
	}
}

// Stand-in for the outside SDK service that the module names; the SDK is not part of this project.
package com.adobe.dps.sdk;

public class ViewerSdkService {
	public static class SdkBinder {
	}
}

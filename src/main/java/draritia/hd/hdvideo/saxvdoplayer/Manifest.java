/*
 * Holds one custom permission name as a string constant.
 */
package draritia.hd.hdvideo.saxvdoplayer;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "draritia.hd.hdvideo.saxvdoplayer.permission.C2D_MESSAGE";
	}
}

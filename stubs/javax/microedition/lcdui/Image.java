/*
 * Stand-in for the MIDP port layer's Image: the resolution whose art the game loads.
 */
package javax.microedition.lcdui;

public class Image {
	public enum RES_TYPE {
		L_DPI, M_DPI, H_DPI, H_DPI_540
	}

	public static RES_TYPE mResDPI;
}

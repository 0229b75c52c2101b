package iec.alchemistStone;

import javax.microedition.lcdui.Font;

// Principal layout and game values

public class SetValues {
	static Font f = Font.getFont(0, Font.STYLE_PLAIN, 1);

	//***judge if it is full-version set true***** 
	static boolean scoreVersion = true;
	//***ST character spacing and y axis set param*****
		
	static int stringRate = 8;
	static int textY = 40;
	static int textW = 160;
	 
	static int textH = 200;

	
	//***logo page debut,end paramet
	static int LogoCol = 19;
	static int LogoRow = 15;
	
	/**
	 * Record store names identify saved data; MIDP limits them to 32 characters and matches them
	 * case-sensitively, so renaming one leaves earlier saves unreachable.
	 */
	static String Rms_name = "alchemistone_able101";
	static String Rms_MusicName = "alchemistone_music";
	static String Rms_isbuyName = "alchemistone_isbuy";
	
	static int loadHeadW = 19, loadbodyW = 22;
	
	static int menuStrY = 650;
	
	static int elementW = 58, elementH = 58;
	
	static int kuang_offestx = 8,kuang_offesty = 6;
	static int kuang_jiao_wh = 80;
	
	static int musicSetW = 64;
	
	static int barrierY = 150;
	static int barrierStringRate = 24;
	static int barrierOffestParamStone = 10;
	/**
	 * 3 across by 4 down gives 12 slots.
	 */
	static byte barrierLevel_horizontal_no = 3;
	static byte barrierLevel_vertical_no = 4; 
	
	
	
	
	static int startX = 37,
			   startY = 90;
	
	static int stopMenuH = 45;
	
	//*** winpage get levela position
	static int winLevelX = 34;
	
	static int winElementX = 121,winElementY = 101;
	
	static int winTimeX = 104,winTimeY = 132;
	
	static int winTotalX = 118,winTotalY = 168;
	
	static int winHeightX = 197,winHeightY = 202; 
	
	static int winStoneX = 103,winStoneY = 254;
	
	static int winRigthX = 263,winRigthY = 306;
	
	static int winLeftX = 20;
	
	/**
	 * 7 across by 10 down gives 70 element cells.
	 */
	static int horizontal_n = 7,
	           vertical_n = 10;
	
	static int diameter = 330;
	
	static int arrow2W = 16,arrow2H = 17;
	static int arrowOffest = 5;
	
	static int  menuRate = 16;
	
	//select offest speed
	static int alchemistOffestspeed = 10;
	
	//change player point scores need speed 
	static int speedA = 100;
	
	//alchemist parameter
	static int Vparameter = 400;
	
	static boolean lowerVersion=false;

	static boolean midMusic = true;
	
	static int FrameRate = 10;
}

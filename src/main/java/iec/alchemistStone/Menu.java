/*
 * Keeps the menu state and stores the purchase flag as one byte in a single-record RMS store named
 * by SetValues.Rms_isbuyName. The constructor copies that byte into GameMID.gm.isBuy, so
 * GameMID.gm must already be set before a Menu is built. saveBuyRms adds the record the first time
 * and overwrites it after that.
 */
package iec.alchemistStone;

import javax.microedition.rms.RecordStore;

public class Menu {
	static int fontSizeHA;
	/**
	 * 0 is the main menu, 7 the level select.
	 */
	int status = 0;
	BarrierMenu bm = new BarrierMenu(this);

	Menu() {
		readBuyRms();
	}

	/**
	 * Reads the purchase state that saveBuyRms kept, so a purchase outlasts a restart.
	 */
	void readBuyRms() {
		try {
			RecordStore rs = RecordStore.openRecordStore(SetValues.Rms_isbuyName, true);
			if (rs.getNumRecords() > 0) {
				// RMS record IDs start at 1, so the first and only record added by saveBuyRms is
				// record 1.
				GameMID.gm.isBuy = rs.getRecord(1)[0];
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			// Any failure, a missing GameMID.gm among them, is only printed, and isBuy keeps its
			// earlier value.
			System.out.println("readBuyRms:" + e);
		}
	}

	void saveBuyRms(byte isBuy) {
		try {
			RecordStore rs = RecordStore.openRecordStore(SetValues.Rms_isbuyName, true);
			byte[] data = { isBuy };
			// An empty store gets record 1 added; otherwise record 1 is overwritten, so saving 2
			// and then 3 leaves a single record holding 3.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, 1);
			} else {
				rs.setRecord(1, data, 0, 1);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println("saveBuyRms:" + e);
		}
	}
}

/*
 * Stand-in for the MIDP port layer's RecordStore: each store is a file in the app's private
 * storage, so its records outlast the activity. Record ids start at 1.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class RecordStore {
	/** The app's private storage, set by MIDlet.onCreate. */
	public static File directory;

	private final File file;
	private final Vector<byte[]> records = new Vector<byte[]>();

	private RecordStore(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				for (int n = in.readInt(); n > 0; n--) {
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					records.add(data);
				}
			} finally {
				in.close();
			}
		}
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary)
			throws RecordStoreException {
		File file = new File(directory, name + ".rms");
		if (!file.exists() && !createIfNecessary) {
			// MIDP throws RecordStoreNotFoundException here; this stub throws the plain base
			// class.
			throw new RecordStoreException("no record store " + name);
		}
		try {
			// A new object is built on each call, whereas MIDP returns the already open store of
			// that name.
			return new RecordStore(file);
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	public int getNumRecords() {
		return records.size();
	}

	public byte[] getRecord(int recordId) {
		// A bad id throws ArrayIndexOutOfBoundsException, not MIDP's InvalidRecordIDException.
		return records.get(recordId - 1).clone();
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		records.add(copy(data, offset, numBytes));
		save();
		return records.size();
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes)
			throws RecordStoreException {
		records.set(recordId - 1, copy(data, offset, numBytes));
		save();
	}

	public void closeRecordStore() {
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] record = new byte[numBytes];
		System.arraycopy(data, offset, record, 0, numBytes);
		return record;
	}

	private void save() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(records.size());
				for (byte[] data : records) {
					out.writeInt(data.length);
					out.write(data);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}

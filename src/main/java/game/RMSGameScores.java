package game;

import MovingBall.MainCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Saved scores, kept in a record store so they last across runs. A record holds the score, the
 * name and the score's text. The main canvas it is given shows them, highest first.
 */
public class RMSGameScores implements RecordComparator {

    private static final String STORE_NAME = "GameScores";
    private MainCanvas mainCanvas;

    public RMSGameScores(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
    }

    public void addScore(long score, String name, String scoreTxt) throws RecordStoreException, IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(score);
        out.writeUTF(name);
        out.writeUTF(scoreTxt);
        RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
        try {
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
        } finally {
            store.closeRecordStore();
        }
        showScores();
    }

    /**
     * Hands the main canvas one "name  score" line a record, highest score first.
     */
    public void showScores() throws RecordStoreException, IOException {
        Vector lines = new Vector();
        RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
        try {
            RecordEnumeration records = store.enumerateRecords(null, this, false);
            while (records.hasNextElement()) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
                in.readLong();
                lines.addElement(in.readUTF() + "  " + in.readUTF());
            }
        } finally {
            store.closeRecordStore();
        }
        mainCanvas.setScores(lines);
    }

    public int compare(byte[] rec1, byte[] rec2) {
        long score1 = score(rec1);
        long score2 = score(rec2);
        if (score1 == score2) {
            return EQUIVALENT;
        }
        return score1 > score2 ? PRECEDES : FOLLOWS;
    }

    /**
     * The long that addScore writes first.
     */
    private static long score(byte[] rec) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (rec[i] & 0xff);
        }
        return value;
    }
}

package Raldeno;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stores that keep a single record: record 1, added on the first save and overwritten afterwards.
 */
final class RecordStores {
    /** Reads record 1; throws when the store or the record is missing. */
    static DataInputStream read(String name) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(name, false);
        try {
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        } finally {
            store.closeRecordStore();
        }
    }

    /** A store that cannot be written keeps what it had. */
    static void write(String name, ByteArrayOutputStream bytes) {
        byte[] record = bytes.toByteArray();
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                if (store.getNumRecords() != 0) {
                    store.setRecord(1, record, 0, record.length);
                } else {
                    store.addRecord(record, 0, record.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
        }
    }
}

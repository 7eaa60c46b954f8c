package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;

/**
 * A named record store of RecordBuffers, over javax.microedition.rms. Record n is the store's
 * record n + 1. A store that could not be opened reads nothing and writes nothing.
 */
public final class RecordStore
{
    private javax.microedition.rms.RecordStore store;

    public final boolean open(String name)
    {
        try
        {
            store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
        }
        catch (RecordStoreException e)
        {
            store = null;
        }
        return store != null;
    }

    /** The record, or null when it is missing or empty. */
    public final RecordBuffer read(int id)
    {
        try
        {
            byte[] b = (store == null || id + 1 >= store.getNextRecordID()) ? null : store.getRecord(id + 1);
            return b == null ? null : new RecordBuffer(new ByteArrayInputStream(b), b.length);
        }
        catch (RecordStoreException e)
        {
            return null;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public final boolean write(int id, RecordBuffer buffer)
    {
        if (store == null)
            return false;
        byte[] b = buffer.toByteArray();
        try
        {
            while (store.getNextRecordID() <= id + 1)
                store.addRecord(null, 0, 0);
            store.setRecord(id + 1, b, 0, b.length);
            return true;
        }
        catch (RecordStoreException e)
        {
            return false;
        }
    }

    public final void close()
    {
        try
        {
            if (store != null)
                store.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
        }
        store = null;
    }
}

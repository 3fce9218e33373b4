package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.storage.PacketDatabase;

/** The SDK's packet store under the name it opens it by. */
public final class EventStorage extends PacketDatabase {
    public EventStorage(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}

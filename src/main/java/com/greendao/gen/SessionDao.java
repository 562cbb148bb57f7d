/*
 * Maps Session objects to rows of the SQLite "session" table through greenDAO's AbstractDao, which
 * calls these methods when it inserts, updates, loads and deletes rows. One column order ties the
 * code together: the ordinal of each Properties entry, the column order in createTable, the cursor
 * offset read in readEntity, and the statement parameter index used in bindValues (always the
 * ordinal plus one). createTable and dropTable manage the schema. The two bindValues overloads
 * write an entity into a statement. readKey and both readEntity methods read a row back.
 * updateKeyAfterInsert, getKey and hasKey handle the Long id key.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvirix.library.im.imtcp.dbbean.Session;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "session".
*/
public class SessionDao extends AbstractDao<Session, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL, which is written out
     * there rather than taken from this constant.
     */
    public static final String TABLENAME = "session";

    /**
     * Properties of entity Session.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. Id is the only entry flagged as primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each int or long property matches an INTEGER NOT NULL column and is always bound. Each
         * String property matches a TEXT column that may hold NULL.
         */
        public final static Property SessionTop = new Property(1, int.class, "sessionTop", false, "SESSION_TOP");
        public final static Property SessionHidden = new Property(2, int.class, "sessionHidden", false, "SESSION_HIDDEN");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property MsgType = new Property(4, int.class, "msgType", false, "MSG_TYPE");
        public final static Property SessionType = new Property(5, int.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Extend = new Property(6, String.class, "extend", false, "EXTEND");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property ChatStatus = new Property(8, int.class, "chatStatus", false, "CHAT_STATUS");
        public final static Property SendName = new Property(9, String.class, "sendName", false, "SEND_NAME");
        /**
         * SESSION_ID is declared UNIQUE in createTable, so inserting a second row with the same
         * non-null session id violates that constraint.
         */
        public final static Property SessionId = new Property(10, String.class, "sessionId", false, "SESSION_ID");
        public final static Property CmdId = new Property(11, String.class, "cmdId", false, "CMD_ID");
        public final static Property HeaderUrl = new Property(12, String.class, "headerUrl", false, "HEADER_URL");
        public final static Property MsgId = new Property(13, String.class, "msgId", false, "MSG_ID");
        public final static Property MsgContent = new Property(14, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property NotReadCount = new Property(15, int.class, "notReadCount", false, "NOT_READ_COUNT");
        /**
         * msgTime is the only long field besides the key; it is read with getLong at offset 16 and
         * bound at index 17.
         */
        public final static Property MsgTime = new Property(16, long.class, "msgTime", false, "MSG_TIME");
        public final static Property NoDisturb = new Property(17, int.class, "noDisturb", false, "NO_DISTURB");
        public final static Property AppChatId = new Property(18, String.class, "appChatId", false, "APP_CHAT_ID");
    }


    /**
     * Hands the config and owning session to AbstractDao, which uses them for statements and
     * caching.
     */
    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, "IF NOT EXISTS " makes the call harmless when the table already
        // exists; with false, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals 0 to 18, since readEntity maps
        // cursor positions by that order. "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
        // assigns an id when NULL is inserted there.
        db.execSQL("CREATE TABLE " + constraint + "\"session\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_TOP\" INTEGER NOT NULL ," + // 1: sessionTop
                "\"SESSION_HIDDEN\" INTEGER NOT NULL ," + // 2: sessionHidden
                "\"UID\" TEXT," + // 3: uid
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 4: msgType
                "\"SESSION_TYPE\" INTEGER NOT NULL ," + // 5: sessionType
                "\"EXTEND\" TEXT," + // 6: extend
                "\"NAME\" TEXT," + // 7: name
                "\"CHAT_STATUS\" INTEGER NOT NULL ," + // 8: chatStatus
                "\"SEND_NAME\" TEXT," + // 9: sendName
                "\"SESSION_ID\" TEXT UNIQUE ," + // 10: sessionId
                "\"CMD_ID\" TEXT," + // 11: cmdId
                "\"HEADER_URL\" TEXT," + // 12: headerUrl
                "\"MSG_ID\" TEXT," + // 13: msgId
                "\"MSG_CONTENT\" TEXT," + // 14: msgContent
                "\"NOT_READ_COUNT\" INTEGER NOT NULL ," + // 15: notReadCount
                "\"MSG_TIME\" INTEGER NOT NULL ," + // 16: msgTime
                "\"NO_DISTURB\" INTEGER NOT NULL ," + // 17: noDisturb
                "\"APP_CHAT_ID\" TEXT);"); // 18: appChatId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"session\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Session entity) {
        // Statements are reused across entities, and null Strings below are skipped instead of
        // bound. Clearing first resets every parameter to NULL, so a skipped field cannot keep the
        // previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting SQLite assign the row id that
        // updateKeyAfterInsert then stores.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // ints widen to long for bindLong; these are bound unconditionally because their columns
        // are NOT NULL.
        stmt.bindLong(2, entity.getSessionTop());
        stmt.bindLong(3, entity.getSessionHidden());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getMsgType());
        stmt.bindLong(6, entity.getSessionType());
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getChatStatus());
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(10, sendName);
        }
 
        // Binding null is avoided; an unbound sessionId stays NULL, and SQLite's UNIQUE allows
        // several NULL rows.
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(11, sessionId);
        }
 
        String cmdId = entity.getCmdId();
        if (cmdId != null) {
            stmt.bindString(12, cmdId);
        }
 
        String headerUrl = entity.getHeaderUrl();
        if (headerUrl != null) {
            stmt.bindString(13, headerUrl);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(14, msgId);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(15, msgContent);
        }
        stmt.bindLong(16, entity.getNotReadCount());
        // msgTime is already long, so it is bound without widening.
        stmt.bindLong(17, entity.getMsgTime());
        stmt.bindLong(18, entity.getNoDisturb());
 
        String appChatId = entity.getAppChatId();
        if (appChatId != null) {
            stmt.bindString(19, appChatId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Session entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. The
        // two must list identical indices, or rows written through each path would differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSessionTop());
        stmt.bindLong(3, entity.getSessionHidden());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getMsgType());
        stmt.bindLong(6, entity.getSessionType());
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getChatStatus());
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(10, sendName);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(11, sessionId);
        }
 
        String cmdId = entity.getCmdId();
        if (cmdId != null) {
            stmt.bindString(12, cmdId);
        }
 
        String headerUrl = entity.getHeaderUrl();
        if (headerUrl != null) {
            stmt.bindString(13, headerUrl);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(14, msgId);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(15, msgContent);
        }
        stmt.bindLong(16, entity.getNotReadCount());
        stmt.bindLong(17, entity.getMsgTime());
        stmt.bindLong(18, entity.getNoDisturb());
 
        String appChatId = entity.getAppChatId();
        if (appChatId != null) {
            stmt.bindString(19, appChatId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's starting offset; a NULL id yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Session readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 19 consecutive columns beginning at offset, so a row may start
        // after other columns in the cursor. For example, with offset 5, uid comes from column 8
        // and appChatId from column 23. Only the id and the String columns are checked with
        // isNull, since the other columns are declared NOT NULL.
        Session entity = new Session( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sessionTop
            cursor.getInt(offset + 2), // sessionHidden
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.getInt(offset + 4), // msgType
            cursor.getInt(offset + 5), // sessionType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extend
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.getInt(offset + 8), // chatStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sendName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sessionId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cmdId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // headerUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msgId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // msgContent
            cursor.getInt(offset + 15), // notReadCount
            cursor.getLong(offset + 16), // msgTime
            cursor.getInt(offset + 17), // noDisturb
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // appChatId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        // Overwrites every field of an existing entity in place, including setting Strings to null
        // when their column is NULL, so no old value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionTop(cursor.getInt(offset + 1));
        entity.setSessionHidden(cursor.getInt(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.getInt(offset + 4));
        entity.setSessionType(cursor.getInt(offset + 5));
        entity.setExtend(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChatStatus(cursor.getInt(offset + 8));
        entity.setSendName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSessionId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCmdId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHeaderUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMsgId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMsgContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNotReadCount(cursor.getInt(offset + 15));
        entity.setMsgTime(cursor.getLong(offset + 16));
        entity.setNoDisturb(cursor.getInt(offset + 17));
        entity.setAppChatId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Session entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes can find
        // the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Session entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Session entity) {
        // Calls getId directly, so the entity must not be null here. A Session whose id is still
        // null counts as not yet inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits AbstractDao to update and refresh existing Session rows.
        return true;
    }
    
}

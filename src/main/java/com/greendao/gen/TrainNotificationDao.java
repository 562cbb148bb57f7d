/*
 * Maps TrainNotification objects to and from rows of the SQLite table "trainNotification" for
 * greenDAO's AbstractDao, which calls these methods when it inserts, updates, loads and deletes
 * rows. The layout is shared positionally by several members: each Properties ordinal is the
 * column's position in createTable, the cursor column at offset plus ordinal in both readEntity
 * methods, and the statement parameter at ordinal plus one in both bindValues methods. Adding,
 * removing or reordering a column therefore means editing all of them, plus the entity
 * constructor's argument order. The table must exist, via createTable, before the DAO reads or
 * writes. The long key _id is filled in by SQLite on insert and copied back into the entity.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvirix.library.im.imtcp.dbbean.TrainNotification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument is the key type. Long matches the nullable id column, so an entity
 * whose id is null has not been stored yet.
 */
public class TrainNotificationDao extends AbstractDao<TrainNotification, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal rather than using the
     * constant, so renaming the table needs all three changed together.
     */
    public static final String TABLENAME = "trainNotification";

    /**
     * Properties of entity TrainNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the fourth argument true mark this as the primary key. The column name
         * "_id" differs from the field name "id", unlike the other columns, so queries must use
         * this Property rather than the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        /**
         * createTable declares MSG_ID UNIQUE. A second insert with a msgId already stored fails
         * with a constraint error, while SQLite lets any number of rows hold NULL here.
         */
        public final static Property MsgId = new Property(3, String.class, "msgId", false, "MSG_ID");
        /**
         * A primitive long property maps to an INTEGER NOT NULL column and is read and bound
         * without a null check. The same holds for each int property below.
         */
        public final static Property Timestamp = new Property(4, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(6, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Context = new Property(7, String.class, "context", false, "CONTEXT");
        public final static Property Ext = new Property(8, String.class, "ext", false, "EXT");
        public final static Property TempStatus = new Property(9, int.class, "tempStatus", false, "TEMP_STATUS");
        /**
         * The field name keeps its underscore, so the getter and setter the DAO calls are
         * getData_p and setData_p.
         */
        public final static Property Data_p = new Property(10, String.class, "data_p", false, "DATA_P");
        public final static Property SessionType = new Property(11, int.class, "sessionType", false, "SESSION_TYPE");
        public final static Property ClassifyType = new Property(12, int.class, "classifyType", false, "CLASSIFY_TYPE");
        public final static Property MsgType = new Property(13, int.class, "msgType", false, "MSG_TYPE");
        public final static Property TempType = new Property(14, int.class, "tempType", false, "TEMP_TYPE");
        public final static Property Buttons = new Property(15, String.class, "buttons", false, "BUTTONS");
        public final static Property ResultTitle = new Property(16, String.class, "resultTitle", false, "RESULT_TITLE");
        public final static Property ResultColorType = new Property(17, int.class, "resultColorType", false, "RESULT_COLOR_TYPE");
        public final static Property FunctionType = new Property(18, int.class, "functionType", false, "FUNCTION_TYPE");
        public final static Property NoticeName = new Property(19, String.class, "noticeName", false, "NOTICE_NAME");
        public final static Property NoticeTitle = new Property(20, String.class, "noticeTitle", false, "NOTICE_TITLE");
        public final static Property Content = new Property(21, String.class, "content", false, "CONTENT");
        public final static Property IconUrl = new Property(22, String.class, "iconUrl", false, "ICON_URL");
        public final static Property CompanyId = new Property(23, String.class, "companyId", false, "COMPANY_ID");
        public final static Property CompanyLogo = new Property(24, String.class, "companyLogo", false, "COMPANY_LOGO");
        public final static Property CompanyName = new Property(25, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property CmdId = new Property(26, String.class, "cmdId", false, "CMD_ID");
        public final static Property Detail = new Property(27, String.class, "detail", false, "DETAIL");
        public final static Property RouteId = new Property(28, String.class, "routeId", false, "ROUTE_ID");
    };


    /**
     * The config carries the table and column metadata that AbstractDao uses to build its
     * statements. The session is passed through to the superclass unchanged.
     */
    public TrainNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table is a no-op. With false,
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order, 0 through 28, matching Properties. Primitive fields get
        // NOT NULL and the rest are nullable TEXT. Because _id is INTEGER PRIMARY KEY it aliases
        // SQLite's rowid, and AUTOINCREMENT stops the ids of deleted rows from being handed out
        // again.
        db.execSQL("CREATE TABLE " + constraint + "\"trainNotification\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"SESSION_ID\" TEXT," + // 2: sessionId
                "\"MSG_ID\" TEXT UNIQUE ," + // 3: msgId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 4: timestamp
                "\"TITLE\" TEXT," + // 5: title
                "\"SUBTITLE\" TEXT," + // 6: subtitle
                "\"CONTEXT\" TEXT," + // 7: context
                "\"EXT\" TEXT," + // 8: ext
                "\"TEMP_STATUS\" INTEGER NOT NULL ," + // 9: tempStatus
                "\"DATA_P\" TEXT," + // 10: data_p
                "\"SESSION_TYPE\" INTEGER NOT NULL ," + // 11: sessionType
                "\"CLASSIFY_TYPE\" INTEGER NOT NULL ," + // 12: classifyType
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 13: msgType
                "\"TEMP_TYPE\" INTEGER NOT NULL ," + // 14: tempType
                "\"BUTTONS\" TEXT," + // 15: buttons
                "\"RESULT_TITLE\" TEXT," + // 16: resultTitle
                "\"RESULT_COLOR_TYPE\" INTEGER NOT NULL ," + // 17: resultColorType
                "\"FUNCTION_TYPE\" INTEGER NOT NULL ," + // 18: functionType
                "\"NOTICE_NAME\" TEXT," + // 19: noticeName
                "\"NOTICE_TITLE\" TEXT," + // 20: noticeTitle
                "\"CONTENT\" TEXT," + // 21: content
                "\"ICON_URL\" TEXT," + // 22: iconUrl
                "\"COMPANY_ID\" TEXT," + // 23: companyId
                "\"COMPANY_LOGO\" TEXT," + // 24: companyLogo
                "\"COMPANY_NAME\" TEXT," + // 25: companyName
                "\"CMD_ID\" TEXT," + // 26: cmdId
                "\"DETAIL\" TEXT," + // 27: detail
                "\"ROUTE_ID\" TEXT);"); // 28: routeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error rather
        // than being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"trainNotification\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrainNotification entity) {
        // AbstractDao reuses one compiled statement for many entities, and null fields below are
        // skipped rather than bound. Without clearing, a null field would silently keep the
        // previous entity's value at that index. After clearing, every skipped parameter is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, so each index is the Properties ordinal plus one: id
            // ordinal 0 goes to 1, and routeId ordinal 28 goes to 29. A null id leaves _id NULL,
            // and SQLite then assigns the next rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            // A null msgId is left unbound and stored as NULL, so it never collides with the
            // UNIQUE constraint. A non-null duplicate makes the insert fail.
            stmt.bindString(4, msgId);
        }
        // Primitive fields cannot be null, so they are bound unconditionally. This keeps the NOT
        // NULL columns satisfied.
        stmt.bindLong(5, entity.getTimestamp());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(7, subtitle);
        }
 
        String context = entity.getContext();
        if (context != null) {
            stmt.bindString(8, context);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(9, ext);
        }
        stmt.bindLong(10, entity.getTempStatus());
 
        String data_p = entity.getData_p();
        if (data_p != null) {
            stmt.bindString(11, data_p);
        }
        // The int fields are widened to long for bindLong. SQLite stores them as INTEGER and
        // readEntity narrows them back with getInt.
        stmt.bindLong(12, entity.getSessionType());
        stmt.bindLong(13, entity.getClassifyType());
        stmt.bindLong(14, entity.getMsgType());
        stmt.bindLong(15, entity.getTempType());
 
        String buttons = entity.getButtons();
        if (buttons != null) {
            stmt.bindString(16, buttons);
        }
 
        String resultTitle = entity.getResultTitle();
        if (resultTitle != null) {
            stmt.bindString(17, resultTitle);
        }
        stmt.bindLong(18, entity.getResultColorType());
        stmt.bindLong(19, entity.getFunctionType());
 
        String noticeName = entity.getNoticeName();
        if (noticeName != null) {
            stmt.bindString(20, noticeName);
        }
 
        String noticeTitle = entity.getNoticeTitle();
        if (noticeTitle != null) {
            stmt.bindString(21, noticeTitle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(22, content);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(23, iconUrl);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(24, companyId);
        }
 
        String companyLogo = entity.getCompanyLogo();
        if (companyLogo != null) {
            stmt.bindString(25, companyLogo);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(26, companyName);
        }
 
        String cmdId = entity.getCmdId();
        if (cmdId != null) {
            stmt.bindString(27, cmdId);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(28, detail);
        }
 
        String routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindString(29, routeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrainNotification entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(4, msgId);
        }
        stmt.bindLong(5, entity.getTimestamp());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(7, subtitle);
        }
 
        String context = entity.getContext();
        if (context != null) {
            stmt.bindString(8, context);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(9, ext);
        }
        stmt.bindLong(10, entity.getTempStatus());
 
        String data_p = entity.getData_p();
        if (data_p != null) {
            stmt.bindString(11, data_p);
        }
        stmt.bindLong(12, entity.getSessionType());
        stmt.bindLong(13, entity.getClassifyType());
        stmt.bindLong(14, entity.getMsgType());
        stmt.bindLong(15, entity.getTempType());
 
        String buttons = entity.getButtons();
        if (buttons != null) {
            stmt.bindString(16, buttons);
        }
 
        String resultTitle = entity.getResultTitle();
        if (resultTitle != null) {
            stmt.bindString(17, resultTitle);
        }
        stmt.bindLong(18, entity.getResultColorType());
        stmt.bindLong(19, entity.getFunctionType());
 
        String noticeName = entity.getNoticeName();
        if (noticeName != null) {
            stmt.bindString(20, noticeName);
        }
 
        String noticeTitle = entity.getNoticeTitle();
        if (noticeTitle != null) {
            stmt.bindString(21, noticeTitle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(22, content);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(23, iconUrl);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(24, companyId);
        }
 
        String companyLogo = entity.getCompanyLogo();
        if (companyLogo != null) {
            stmt.bindString(25, companyLogo);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(26, companyName);
        }
 
        String cmdId = entity.getCmdId();
        if (cmdId != null) {
            stmt.bindString(27, cmdId);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(28, detail);
        }
 
        String routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindString(29, routeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a wider cursor row. With
        // offset 5 the key is read from column 5 and routeId from column 33. A NULL _id yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrainNotification readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order and must line up with the TrainNotification
        // constructor's parameter order. Nullable columns go through isNull so that SQL NULL
        // becomes Java null. NOT NULL columns are read directly into the primitive parameters.
        TrainNotification entity = new TrainNotification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgId
            cursor.getLong(offset + 4), // timestamp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subtitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // context
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ext
            cursor.getInt(offset + 9), // tempStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // data_p
            cursor.getInt(offset + 11), // sessionType
            cursor.getInt(offset + 12), // classifyType
            cursor.getInt(offset + 13), // msgType
            cursor.getInt(offset + 14), // tempType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // buttons
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // resultTitle
            cursor.getInt(offset + 17), // resultColorType
            cursor.getInt(offset + 18), // functionType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // noticeName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // noticeTitle
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // content
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // iconUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // companyId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // companyLogo
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // companyName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // cmdId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // detail
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // routeId
        );
        // The new entity is handed back to AbstractDao, which decides whether to cache it under
        // the key that readKey reads from the same row.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrainNotification entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Timestamp and the int columns below are read without a null check, mirroring their NOT
        // NULL declarations.
        entity.setTimestamp(cursor.getLong(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubtitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContext(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTempStatus(cursor.getInt(offset + 9));
        entity.setData_p(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSessionType(cursor.getInt(offset + 11));
        entity.setClassifyType(cursor.getInt(offset + 12));
        entity.setMsgType(cursor.getInt(offset + 13));
        entity.setTempType(cursor.getInt(offset + 14));
        entity.setButtons(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setResultTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setResultColorType(cursor.getInt(offset + 17));
        entity.setFunctionType(cursor.getInt(offset + 18));
        entity.setNoticeName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNoticeTitle(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setContent(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIconUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCompanyId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCompanyLogo(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCompanyName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCmdId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDetail(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRouteId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrainNotification entity, long rowId) {
        // Because _id aliases the rowid, the rowId returned by the insert is exactly the new _id.
        // Writing it into the entity makes hasKey true and lets later update and delete calls find
        // the row. After an insert that assigned rowid 42, getId returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrainNotification entity) {
        // A null entity yields a null key instead of throwing, so callers can pass it without a
        // separate check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrainNotification entity) {
        // This returns true once the id has been set, either by the caller before insert or by
        // updateKeyAfterInsert afterwards. A fresh entity with a null id returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True reports to AbstractDao that TrainNotification instances may have their fields
        // written after creation. updateKeyAfterInsert and the in-place readEntity overload rely
        // on this.
        return true;
    }
    
}

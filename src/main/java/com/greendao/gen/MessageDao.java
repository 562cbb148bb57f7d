/*
 * Maps chat message records to a single SQLite table named message through the greenDAO
 * AbstractDao base class, keyed by a Long row id. The static createTable and dropTable methods
 * manage the schema, and Properties lists the same forty columns for query building. On writes the
 * base class hands a prepared statement to one of the two bindValues overloads, which fill its
 * parameters from a Message. On reads the cursor-based methods build or refill a Message from a
 * row starting at a given column offset. After an insert, updateKeyAfterInsert copies the new row
 * id back into the entity, and getKey and hasKey expose that id. One column order is shared
 * throughout: column ordinal n is bound at parameter n + 1 and read at cursor position offset + n.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvirix.library.im.imtcp.dbbean.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "message".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Table name used in SQL built by the base class; it must equal the quoted name written in
     * createTable and dropTable, or generated queries would target a table that does not exist.
     */
    public static final String TABLENAME = "message";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a primary-key flag and the SQL
         * column name. The ordinal must match the column's position in createTable, its parameter
         * index minus one in bindValues and its cursor offset in readEntity. Id is the only
         * property flagged as primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Maps to a column declared UNIQUE, so two stored messages cannot share a non-null msgId;
         * SQLite still allows several rows whose MSG_ID is NULL.
         */
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property SessionId = new Property(3, String.class, "sessionId", false, "SESSION_ID");
        /**
         * Primitive int properties such as this one map to NOT NULL columns and are always bound,
         * while object-typed properties map to nullable columns.
         */
        public final static Property MsgType = new Property(4, int.class, "msgType", false, "MSG_TYPE");
        public final static Property SessionType = new Property(5, int.class, "sessionType", false, "SESSION_TYPE");
        public final static Property SendId = new Property(6, String.class, "sendId", false, "SEND_ID");
        public final static Property SendName = new Property(7, String.class, "sendName", false, "SEND_NAME");
        public final static Property SendHeader = new Property(8, String.class, "sendHeader", false, "SEND_HEADER");
        /**
         * Declared Long rather than long, so send time can be absent: it is bound only when
         * non-null and read back as null from a NULL cell.
         */
        public final static Property SendTime = new Property(9, Long.class, "sendTime", false, "SEND_TIME");
        public final static Property CmdId = new Property(10, String.class, "cmdId", false, "CMD_ID");
        public final static Property MsgFrom = new Property(11, int.class, "msgFrom", false, "MSG_FROM");
        public final static Property ExtendOne = new Property(12, String.class, "extendOne", false, "EXTEND_ONE");
        public final static Property ExtendTwo = new Property(13, String.class, "extendTwo", false, "EXTEND_TWO");
        public final static Property ExtendThree = new Property(14, String.class, "extendThree", false, "EXTEND_THREE");
        public final static Property ShowTime = new Property(15, int.class, "showTime", false, "SHOW_TIME");
        public final static Property IsReaded = new Property(16, int.class, "isReaded", false, "IS_READED");
        public final static Property FileId = new Property(17, String.class, "fileId", false, "FILE_ID");
        public final static Property Text = new Property(18, String.class, "text", false, "TEXT");
        public final static Property LocalUrl = new Property(19, String.class, "localUrl", false, "LOCAL_URL");
        public final static Property ImgUrl = new Property(20, String.class, "imgUrl", false, "IMG_URL");
        public final static Property MiniImgUrl = new Property(21, String.class, "miniImgUrl", false, "MINI_IMG_URL");
        /**
         * Width and height are Java floats stored in REAL columns; they are widened to double when
         * bound and narrowed back with getFloat when read.
         */
        public final static Property ImgWidth = new Property(22, float.class, "imgWidth", false, "IMG_WIDTH");
        public final static Property ImgHeight = new Property(23, float.class, "imgHeight", false, "IMG_HEIGHT");
        public final static Property VoiceUrl = new Property(24, String.class, "voiceUrl", false, "VOICE_URL");
        /**
         * A primitive long, so a message with no file still stores a size, for example 0, never
         * NULL.
         */
        public final static Property FileSize = new Property(25, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property VoiceTime = new Property(26, int.class, "voiceTime", false, "VOICE_TIME");
        /**
         * Coordinates are primitive doubles in NOT NULL REAL columns, so a message without a
         * location still stores numeric values.
         */
        public final static Property Longitude = new Property(27, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(28, double.class, "latitude", false, "LATITUDE");
        public final static Property AddressTitle = new Property(29, String.class, "addressTitle", false, "ADDRESS_TITLE");
        public final static Property AddressDetail = new Property(30, String.class, "addressDetail", false, "ADDRESS_DETAIL");
        public final static Property AddressImgUrl = new Property(31, String.class, "addressImgUrl", false, "ADDRESS_IMG_URL");
        public final static Property CallType = new Property(32, int.class, "callType", false, "CALL_TYPE");
        public final static Property CallContent = new Property(33, String.class, "callContent", false, "CALL_CONTENT");
        public final static Property MeetingId = new Property(34, String.class, "meetingId", false, "MEETING_ID");
        public final static Property IsSuccess = new Property(35, int.class, "isSuccess", false, "IS_SUCCESS");
        public final static Property AppChatId = new Property(36, String.class, "appChatId", false, "APP_CHAT_ID");
        public final static Property FileName = new Property(37, String.class, "fileName", false, "FILE_NAME");
        public final static Property VideoImageId = new Property(38, String.class, "videoImageId", false, "VIDEO_IMAGE_ID");
        public final static Property VideoImagePath = new Property(39, String.class, "videoImagePath", false, "VIDEO_IMAGE_PATH");
    }


    /**
     * Hands the config, which carries the table metadata and statement cache, and the owning
     * session to AbstractDao, which uses them for every insert, query and update on this table.
     */
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing table does nothing; with false SQLite raises an error if the table
        // is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the ordinals used everywhere else, so adding or moving a
        // column means changing Properties, both bindValues overloads and both readEntity methods
        // together. AUTOINCREMENT on _id means SQLite never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT UNIQUE ," + // 1: msgId
                "\"UID\" TEXT," + // 2: uid
                "\"SESSION_ID\" TEXT," + // 3: sessionId
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 4: msgType
                "\"SESSION_TYPE\" INTEGER NOT NULL ," + // 5: sessionType
                "\"SEND_ID\" TEXT," + // 6: sendId
                "\"SEND_NAME\" TEXT," + // 7: sendName
                "\"SEND_HEADER\" TEXT," + // 8: sendHeader
                "\"SEND_TIME\" INTEGER," + // 9: sendTime
                "\"CMD_ID\" TEXT," + // 10: cmdId
                "\"MSG_FROM\" INTEGER NOT NULL ," + // 11: msgFrom
                "\"EXTEND_ONE\" TEXT," + // 12: extendOne
                "\"EXTEND_TWO\" TEXT," + // 13: extendTwo
                "\"EXTEND_THREE\" TEXT," + // 14: extendThree
                "\"SHOW_TIME\" INTEGER NOT NULL ," + // 15: showTime
                "\"IS_READED\" INTEGER NOT NULL ," + // 16: isReaded
                "\"FILE_ID\" TEXT," + // 17: fileId
                "\"TEXT\" TEXT," + // 18: text
                "\"LOCAL_URL\" TEXT," + // 19: localUrl
                "\"IMG_URL\" TEXT," + // 20: imgUrl
                "\"MINI_IMG_URL\" TEXT," + // 21: miniImgUrl
                "\"IMG_WIDTH\" REAL NOT NULL ," + // 22: imgWidth
                "\"IMG_HEIGHT\" REAL NOT NULL ," + // 23: imgHeight
                "\"VOICE_URL\" TEXT," + // 24: voiceUrl
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 25: fileSize
                "\"VOICE_TIME\" INTEGER NOT NULL ," + // 26: voiceTime
                "\"LONGITUDE\" REAL NOT NULL ," + // 27: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 28: latitude
                "\"ADDRESS_TITLE\" TEXT," + // 29: addressTitle
                "\"ADDRESS_DETAIL\" TEXT," + // 30: addressDetail
                "\"ADDRESS_IMG_URL\" TEXT," + // 31: addressImgUrl
                "\"CALL_TYPE\" INTEGER NOT NULL ," + // 32: callType
                "\"CALL_CONTENT\" TEXT," + // 33: callContent
                "\"MEETING_ID\" TEXT," + // 34: meetingId
                "\"IS_SUCCESS\" INTEGER NOT NULL ," + // 35: isSuccess
                "\"APP_CHAT_ID\" TEXT," + // 36: appChatId
                "\"FILE_NAME\" TEXT," + // 37: fileName
                "\"VIDEO_IMAGE_ID\" TEXT," + // 38: videoImageId
                "\"VIDEO_IMAGE_PATH\" TEXT);"); // 39: videoImagePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table along with every stored message; with ifExists false, dropping a
        // missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
        // Runs on whatever Database is passed in; after this, createTable must run again before
        // any other method here can work.
        db.execSQL(sql);
    }

    /**
     * Fills a statement through the greenDAO Database abstraction; it must stay identical to the
     * SQLiteStatement overload below, since the base class may use either depending on how the
     * database is wrapped.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Statements are reused across calls, so old values are cleared first; nullable fields
        // skipped below then stay NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite pick a new row id on insert; a set
        // id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            // Parameter index is the ordinal plus one because SQLite parameters are counted from
            // 1; msgId has ordinal 1 and so goes to parameter 2.
            stmt.bindString(2, msgId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }
        // Primitive fields are bound without a null check, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getMsgType());
        stmt.bindLong(6, entity.getSessionType());
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(7, sendId);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(8, sendName);
        }
 
        String sendHeader = entity.getSendHeader();
        if (sendHeader != null) {
            stmt.bindString(9, sendHeader);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            // Unboxes the Long only after the null check, since unboxing a null Long would throw.
            stmt.bindLong(10, sendTime);
        }
 
        String cmdId = entity.getCmdId();
        if (cmdId != null) {
            stmt.bindString(11, cmdId);
        }
        stmt.bindLong(12, entity.getMsgFrom());
 
        String extendOne = entity.getExtendOne();
        if (extendOne != null) {
            stmt.bindString(13, extendOne);
        }
 
        String extendTwo = entity.getExtendTwo();
        if (extendTwo != null) {
            stmt.bindString(14, extendTwo);
        }
 
        String extendThree = entity.getExtendThree();
        if (extendThree != null) {
            stmt.bindString(15, extendThree);
        }
        stmt.bindLong(16, entity.getShowTime());
        stmt.bindLong(17, entity.getIsReaded());
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(18, fileId);
        }
 
        String text = entity.getText();
        if (text != null) {
            // Worked mapping: text has ordinal 18, so it is bound at parameter 19 here and read
            // back at cursor position offset + 18.
            stmt.bindString(19, text);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(20, localUrl);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(21, imgUrl);
        }
 
        String miniImgUrl = entity.getMiniImgUrl();
        if (miniImgUrl != null) {
            stmt.bindString(22, miniImgUrl);
        }
        // Binds the float width as a double, since the statement offers no float binding; the REAL
        // column keeps the widened value.
        stmt.bindDouble(23, entity.getImgWidth());
        stmt.bindDouble(24, entity.getImgHeight());
 
        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(25, voiceUrl);
        }
        // File size, voice time and the two coordinates are always written, so an entity with
        // default values stores zeros rather than NULLs.
        stmt.bindLong(26, entity.getFileSize());
        stmt.bindLong(27, entity.getVoiceTime());
        stmt.bindDouble(28, entity.getLongitude());
        stmt.bindDouble(29, entity.getLatitude());
 
        String addressTitle = entity.getAddressTitle();
        if (addressTitle != null) {
            stmt.bindString(30, addressTitle);
        }
 
        String addressDetail = entity.getAddressDetail();
        if (addressDetail != null) {
            stmt.bindString(31, addressDetail);
        }
 
        String addressImgUrl = entity.getAddressImgUrl();
        if (addressImgUrl != null) {
            stmt.bindString(32, addressImgUrl);
        }
        stmt.bindLong(33, entity.getCallType());
 
        String callContent = entity.getCallContent();
        if (callContent != null) {
            stmt.bindString(34, callContent);
        }
 
        String meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindString(35, meetingId);
        }
        stmt.bindLong(36, entity.getIsSuccess());
 
        String appChatId = entity.getAppChatId();
        if (appChatId != null) {
            stmt.bindString(37, appChatId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(38, fileName);
        }
 
        String videoImageId = entity.getVideoImageId();
        if (videoImageId != null) {
            stmt.bindString(39, videoImageId);
        }
 
        String videoImagePath = entity.getVideoImagePath();
        if (videoImagePath != null) {
            // Parameter 40 is the last one, matching the fortieth column in createTable.
            stmt.bindString(40, videoImagePath);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement; any
     * change to one overload must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // Clears earlier bindings so that fields skipped as null are stored as NULL instead of a
        // value left from the last use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }
        // msgType and sessionType are primitives and are bound on every call, so their columns
        // never receive NULL from this method.
        stmt.bindLong(5, entity.getMsgType());
        stmt.bindLong(6, entity.getSessionType());
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(7, sendId);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(8, sendName);
        }
 
        String sendHeader = entity.getSendHeader();
        if (sendHeader != null) {
            stmt.bindString(9, sendHeader);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(10, sendTime);
        }
 
        String cmdId = entity.getCmdId();
        if (cmdId != null) {
            stmt.bindString(11, cmdId);
        }
        stmt.bindLong(12, entity.getMsgFrom());
 
        String extendOne = entity.getExtendOne();
        if (extendOne != null) {
            stmt.bindString(13, extendOne);
        }
 
        String extendTwo = entity.getExtendTwo();
        if (extendTwo != null) {
            stmt.bindString(14, extendTwo);
        }
 
        String extendThree = entity.getExtendThree();
        if (extendThree != null) {
            stmt.bindString(15, extendThree);
        }
        // showTime and isReaded are bound as longs from ints; every int value fits without loss.
        stmt.bindLong(16, entity.getShowTime());
        stmt.bindLong(17, entity.getIsReaded());
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(18, fileId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(19, text);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(20, localUrl);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(21, imgUrl);
        }
 
        String miniImgUrl = entity.getMiniImgUrl();
        if (miniImgUrl != null) {
            stmt.bindString(22, miniImgUrl);
        }
        // Floats are widened to double for binding, so a width of 1.5f is stored as 1.5.
        stmt.bindDouble(23, entity.getImgWidth());
        stmt.bindDouble(24, entity.getImgHeight());
 
        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(25, voiceUrl);
        }
        stmt.bindLong(26, entity.getFileSize());
        stmt.bindLong(27, entity.getVoiceTime());
        stmt.bindDouble(28, entity.getLongitude());
        stmt.bindDouble(29, entity.getLatitude());
 
        String addressTitle = entity.getAddressTitle();
        if (addressTitle != null) {
            stmt.bindString(30, addressTitle);
        }
 
        String addressDetail = entity.getAddressDetail();
        if (addressDetail != null) {
            stmt.bindString(31, addressDetail);
        }
 
        String addressImgUrl = entity.getAddressImgUrl();
        if (addressImgUrl != null) {
            stmt.bindString(32, addressImgUrl);
        }
        stmt.bindLong(33, entity.getCallType());
 
        String callContent = entity.getCallContent();
        if (callContent != null) {
            stmt.bindString(34, callContent);
        }
 
        String meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindString(35, meetingId);
        }
        stmt.bindLong(36, entity.getIsSuccess());
 
        String appChatId = entity.getAppChatId();
        if (appChatId != null) {
            stmt.bindString(37, appChatId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(38, fileName);
        }
 
        String videoImageId = entity.getVideoImageId();
        if (videoImageId != null) {
            stmt.bindString(39, videoImageId);
        }
 
        String videoImagePath = entity.getVideoImagePath();
        if (videoImagePath != null) {
            // Parameter 40 carries the last column, videoImagePath, matching ordinal 39 in
            // Properties.
            stmt.bindString(40, videoImagePath);
        }
    }

    /**
     * Reads only the id column at offset + 0; a NULL cell yields null rather than 0, so an absent
     * key is not mistaken for row id 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Message from one row, reading column n at offset + n so rows that do not start
     * at column 0 can be read; for offset 5, msgType comes from position 9.
     */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must equal the column order.
        // Nullable columns are checked with isNull first so a NULL becomes Java null. Primitive
        // columns are read directly, which relies on their NOT NULL constraint to always hold a
        // number.
        Message entity = new Message(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionId
            cursor.getInt(offset + 4), // msgType
            cursor.getInt(offset + 5), // sessionType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sendName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sendHeader
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // sendTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cmdId
            cursor.getInt(offset + 11), // msgFrom
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extendOne
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extendTwo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extendThree
            cursor.getInt(offset + 15), // showTime
            cursor.getInt(offset + 16), // isReaded
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fileId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // text
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // localUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // imgUrl
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // miniImgUrl
            cursor.getFloat(offset + 22), // imgWidth
            cursor.getFloat(offset + 23), // imgHeight
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // voiceUrl
            cursor.getLong(offset + 25), // fileSize
            cursor.getInt(offset + 26), // voiceTime
            cursor.getDouble(offset + 27), // longitude
            cursor.getDouble(offset + 28), // latitude
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // addressTitle
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // addressDetail
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // addressImgUrl
            cursor.getInt(offset + 32), // callType
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // callContent
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // meetingId
            cursor.getInt(offset + 35), // isSuccess
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // appChatId
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // fileName
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // videoImageId
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // videoImagePath
        );
        // Returns a new object on every call; whether it is shared through an identity scope is
        // handled by the base class.
        return entity;
    }
     
    /**
     * Refills an existing Message in place from the row at the given offset, overwriting all forty
     * fields including id; each field set here is taken from the row, even when the entity already
     * held a value.
     */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // A NULL id cell sets the entity id to null, which would make hasKey report false
        // afterwards.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.getInt(offset + 4));
        entity.setSessionType(cursor.getInt(offset + 5));
        entity.setSendId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSendHeader(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSendTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCmdId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsgFrom(cursor.getInt(offset + 11));
        entity.setExtendOne(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtendTwo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtendThree(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShowTime(cursor.getInt(offset + 15));
        entity.setIsReaded(cursor.getInt(offset + 16));
        entity.setFileId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setText(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocalUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setImgUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMiniImgUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // getFloat narrows the stored REAL back to float, so values that were bound from a float
        // come back unchanged.
        entity.setImgWidth(cursor.getFloat(offset + 22));
        entity.setImgHeight(cursor.getFloat(offset + 23));
        entity.setVoiceUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFileSize(cursor.getLong(offset + 25));
        entity.setVoiceTime(cursor.getInt(offset + 26));
        entity.setLongitude(cursor.getDouble(offset + 27));
        entity.setLatitude(cursor.getDouble(offset + 28));
        entity.setAddressTitle(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAddressDetail(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAddressImgUrl(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCallType(cursor.getInt(offset + 32));
        entity.setCallContent(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setMeetingId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setIsSuccess(cursor.getInt(offset + 35));
        entity.setAppChatId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setFileName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setVideoImageId(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // Last column read is offset + 39, so the cursor must hold at least forty columns from the
        // offset onward.
        entity.setVideoImagePath(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }
    
    /**
     * Called by the base class after an insert with the new SQLite row id; storing it in the
     * entity lets later update, delete and refresh calls find the row by _id.
     */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Overwrites any id the caller set before inserting, so the entity always matches the row
        // just written.
        entity.setId(rowId);
        // The returned key is the same value now held by the entity, boxed to Long.
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose id has not been assigned, such as a
     * Message built but not yet inserted.
     */
    @Override
    public Long getKey(Message entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // True only once an id is present, either set by the caller or copied in by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /**
     * Returns true unconditionally, reporting to AbstractDao that Message rows may be changed
     * through its update calls.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Stores FriendBean objects in the friendBean table through greenDAO's AbstractDao. createTable
 * and dropTable manage the 11-column schema, the two bindValues overloads copy an entity into a
 * statement's parameters, and the two readEntity overloads turn a cursor row back into an entity.
 * All of them depend on one column order: Property ordinal n is column n of the CREATE statement,
 * parameter n+1 of a bound statement and cursor column offset+n. A new entity's key stays null
 * until updateKeyAfterInsert copies in the row id SQLite assigned.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvirix.library.im.imtcp.dbbean.FriendBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "friendBean".
*/
public class FriendBeanDao extends AbstractDao<FriendBean, Long> {

    /**
     * Same literal as the table name written out in createTable and dropTable; renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "friendBean";

    /**
     * Properties of entity FriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks Id as the primary key, held in column _id; each property's ordinal
         * has to stay equal to its column position, because the bind and read code index by
         * position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property OwnUserId = new Property(2, String.class, "ownUserId", false, "OWN_USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property ImId = new Property(6, String.class, "imId", false, "IM_ID");
        public final static Property Initial = new Property(7, String.class, "initial", false, "INITIAL");
        /**
         * Logout is the only primitive property, so its column is NOT NULL and it is written and
         * read without a null check; the other ten properties are nullable objects.
         */
        public final static Property Logout = new Property(8, int.class, "logout", false, "LOGOUT");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
    }


    public FriendBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FriendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite choose the id when the id parameter is
        // left unbound and keeps it from reusing ids of deleted rows; no column here is UNIQUE.
        db.execSQL("CREATE TABLE " + constraint + "\"friendBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"OWN_USER_ID\" TEXT," + // 2: ownUserId
                "\"NAME\" TEXT," + // 3: name
                "\"REMARK\" TEXT," + // 4: remark
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"IM_ID\" TEXT," + // 6: imId
                "\"INITIAL\" TEXT," + // 7: initial
                "\"LOGOUT\" INTEGER NOT NULL ," + // 8: logout
                "\"EMAIL\" TEXT," + // 9: email
                "\"PHONE\" TEXT);"); // 10: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"friendBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendBean entity) {
        // clearBindings resets every parameter to NULL first, so when the statement is reused a
        // null field is stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters count from 1, one above the property ordinal: id goes to 1, userId to 2,
            // phone to 11. A null id is left unbound, and SQLite assigns a new row id on insert.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String ownUserId = entity.getOwnUserId();
        if (ownUserId != null) {
            stmt.bindString(3, ownUserId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(7, imId);
        }
 
        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(8, initial);
        }
        // logout is an int and is always bound, so 0 is written as 0, never as NULL.
        stmt.bindLong(9, entity.getLogout());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendBean entity) {
        // Same mapping for a plain SQLiteStatement; a column change has to be made in both
        // overloads or the two write paths store different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String ownUserId = entity.getOwnUserId();
        if (ownUserId != null) {
            stmt.bindString(3, ownUserId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(7, imId);
        }
 
        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(8, initial);
        }
        stmt.bindLong(9, entity.getLogout());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0 the key is
        // column 0, and a NULL _id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendBean readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, passing columns in ordinal order;
        // every nullable column goes through isNull, so a NULL cell becomes null rather than a
        // default number.
        FriendBean entity = new FriendBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ownUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // initial
            cursor.getInt(offset + 8), // logout
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // phone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendBean entity, int offset) {
        // Writes the same mapping onto an entity the caller already holds instead of creating a
        // new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOwnUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInitial(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLogout(cursor.getInt(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FriendBean entity, long rowId) {
        // Copies the row id from the insert into the entity; since _id is an INTEGER PRIMARY KEY,
        // the row id and _id are the same number, so the entity can later be found by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendBean entity) {
        // Unlike getKey, entity must not be null here; a null id means no key has been assigned
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that FriendBean's fields can be set after construction, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}

/*
 * Persists GroupInfoDbBean objects in the groupInfoDbBean table via greenDAO's AbstractDao.
 * createTable and dropTable manage the 14-column schema; the bindValues pair copies an entity into
 * a statement's parameters, and the readEntity pair rebuilds one from a cursor row. Every path
 * shares one column order: Property ordinal n is column n in CREATE TABLE, parameter n+1 when
 * binding and cursor column offset+n when reading. A fresh entity has a null key until
 * updateKeyAfterInsert writes in the row id from the insert.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "groupInfoDbBean".
*/
public class GroupInfoDbBeanDao extends AbstractDao<GroupInfoDbBean, Long> {

    /**
     * Has to match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "groupInfoDbBean";

    /**
     * Properties of entity GroupInfoDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key, marked by the true flag, and maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * GROUP_ID is declared UNIQUE, so inserting a second row with the same non-null groupId
         * fails with a constraint error; SQLite still allows several rows whose groupId is NULL.
         */
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property CurrentUserId = new Property(2, String.class, "currentUserId", false, "CURRENT_USER_ID");
        /**
         * createTime is a primitive long, so its column is NOT NULL and it is always bound and
         * read directly.
         */
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateUserId = new Property(4, String.class, "createUserId", false, "CREATE_USER_ID");
        public final static Property CreateUserName = new Property(5, String.class, "createUserName", false, "CREATE_USER_NAME");
        public final static Property Logo = new Property(6, String.class, "logo", false, "LOGO");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property OrgId = new Property(8, String.class, "orgId", false, "ORG_ID");
        /**
         * receiveMode, type and status are primitive ints: their columns are NOT NULL, and a value
         * of 0 is stored as 0, not NULL.
         */
        public final static Property ReceiveMode = new Property(9, int.class, "receiveMode", false, "RECEIVE_MODE");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property Initial = new Property(12, String.class, "initial", false, "INITIAL");
        /**
         * users is kept as a single TEXT value in the last column, ordinal 13.
         */
        public final static Property Users = new Property(13, String.class, "users", false, "USERS");
    }


    public GroupInfoDbBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GroupInfoDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so it can run on a
        // database that already has the table without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses INTEGER PRIMARY KEY AUTOINCREMENT, so an unbound id gets a new row id that
        // never reuses a deleted row's id; the four NOT NULL columns match the four primitive
        // properties.
        db.execSQL("CREATE TABLE " + constraint + "\"groupInfoDbBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT UNIQUE ," + // 1: groupId
                "\"CURRENT_USER_ID\" TEXT," + // 2: currentUserId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"CREATE_USER_ID\" TEXT," + // 4: createUserId
                "\"CREATE_USER_NAME\" TEXT," + // 5: createUserName
                "\"LOGO\" TEXT," + // 6: logo
                "\"NAME\" TEXT," + // 7: name
                "\"ORG_ID\" TEXT," + // 8: orgId
                "\"RECEIVE_MODE\" INTEGER NOT NULL ," + // 9: receiveMode
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"INITIAL\" TEXT," + // 12: initial
                "\"USERS\" TEXT);"); // 13: users
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of being
        // skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"groupInfoDbBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfoDbBean entity) {
        // Resetting all parameters to NULL first keeps a reused statement from carrying the
        // previous entity's values into fields that are null on this one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions run one above the ordinals, from id at 1 to users at 14; a null id
            // stays NULL so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String currentUserId = entity.getCurrentUserId();
        if (currentUserId != null) {
            stmt.bindString(3, currentUserId);
        }
        // createTime goes to parameter 4 with no null check, because the property is a primitive
        // long.
        stmt.bindLong(4, entity.getCreateTime());
 
        String createUserId = entity.getCreateUserId();
        if (createUserId != null) {
            stmt.bindString(5, createUserId);
        }
 
        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(6, createUserName);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(7, logo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(9, orgId);
        }
        // The three int fields fill parameters 10 to 12 unconditionally; making any of them
        // nullable would need the same null check the String fields have.
        stmt.bindLong(10, entity.getReceiveMode());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());
 
        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(13, initial);
        }
 
        String users = entity.getUsers();
        if (users != null) {
            stmt.bindString(14, users);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfoDbBean entity) {
        // Same mapping for a plain SQLiteStatement; both overloads have to change together, or
        // rows written through one path differ from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String currentUserId = entity.getCurrentUserId();
        if (currentUserId != null) {
            stmt.bindString(3, currentUserId);
        }
        stmt.bindLong(4, entity.getCreateTime());
 
        String createUserId = entity.getCreateUserId();
        if (createUserId != null) {
            stmt.bindString(5, createUserId);
        }
 
        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(6, createUserName);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(7, logo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(9, orgId);
        }
        stmt.bindLong(10, entity.getReceiveMode());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());
 
        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(13, initial);
        }
 
        String users = entity.getUsers();
        if (users != null) {
            stmt.bindString(14, users);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's fields begin; the key is the first of
        // them, and a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupInfoDbBean readEntity(Cursor cursor, int offset) {
        // Constructs the entity from columns offset+0 to offset+13 in ordinal order; the long at
        // offset+3 and the ints at offset+9 to offset+11 skip isNull because their columns are NOT
        // NULL.
        GroupInfoDbBean entity = new GroupInfoDbBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currentUserId
            cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createUserName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // orgId
            cursor.getInt(offset + 9), // receiveMode
            cursor.getInt(offset + 10), // type
            cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // initial
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // users
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupInfoDbBean entity, int offset) {
        // Refills an entity the caller already holds, using the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setCreateUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrgId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceiveMode(cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setInitial(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUsers(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupInfoDbBean entity, long rowId) {
        // The row id from the insert is the _id value, because _id is an INTEGER PRIMARY KEY;
        // storing it lets later updates and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupInfoDbBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupInfoDbBean entity) {
        // Unlike getKey, entity must not be null here; a null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that GroupInfoDbBean's fields can be set after construction,
        // which updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }
    
}

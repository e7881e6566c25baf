/*
 * Stores and reads account rows, social-network rows and player rows in three SQLite tables
 * through one writable database handle that is fetched when the object is built. Each persist
 * method works as an upsert: it first queries for a row with the same key columns, then runs an
 * update if one exists and an insert otherwise. Read methods copy cursor columns onto entity
 * objects through setters, and single-row getters keep whatever the last matching row held. Player
 * rows carry a version counter taken from the table's current maximum, and the two "last player"
 * queries pick the row with the highest version. Query and persist methods catch and log
 * exceptions and close their cursors in finally blocks, while the delete methods let exceptions
 * reach the caller.
 */
package com.obtatec.account.sdk.core.db.accountinfo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DatabaseHelper;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.db.accountinfo.vo.SnsInfoRowEntity;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AccountInfoMainDao over the tables whose names DatabaseHelper supplies, and builds
 * every SQL statement from those names.
 */
public class AccountInfoDaoMainImpl implements AccountInfoMainDao {

    /**
     * Shared by every method for the whole life of this object, and never reopened or closed here.
     */
    private SQLiteDatabase db;

    /**
     * Needs GNAccountSDKApplication to be initialised with a context before construction, because
     * the database is opened right here rather than lazily.
     */
    public AccountInfoDaoMainImpl() {
        db = DatabaseHelper
                .getInstance(GNAccountSDKApplication.getInstance().getContext()).getWritableDatabase();
    }

    @Override
    public void persistAccountHostInfoToDB(AccountInfoMainRowEntity mainEntity) {
        // A row with a null u is skipped without any write or log, so a caller can't tell a
        // skipped save from a successful one.
        if (mainEntity.getU() != null) {
            Cursor cursor = null;
            try {
                // Update the row for this user and host if present, otherwise insert a new one
                cursor = db.rawQuery("select * from " + DatabaseHelper.getAccountHostInfoTableName() + " where u = ? and host = " + mainEntity.getHost() + "", new String[] {
                    mainEntity.getU() == null ? "1" : mainEntity.getU()
                });
                // moveToNext is true when at least one row matches user u and this host, which
                // selects the update branch.
                if (cursor != null && cursor.moveToNext()) {
                    // The SET list rewrites host with the same value the WHERE clause matches on,
                    // so the row's key columns stay the same.
                    String sql = "update " + DatabaseHelper.getAccountHostInfoTableName()
                            + " set tn = ? ,host = ? ,na = ? ,sty = ? ,ptr = ? ,ul = ? ,pk = ? ,fl = ? ,e = ? ,p = ? where u = ? and host = "
                            + mainEntity.getHost();
                    // Bind values follow the placeholder order: tn, host, na, sty, ptr, ul, pk,
                    // fl, e and p for the SET list, then u for the WHERE clause.
                    db.execSQL(sql, new Object[] {
                            mainEntity.getTn(), mainEntity.getHost(),
                            mainEntity.getNa(), mainEntity.getSty(),
                            mainEntity.getPtr(), mainEntity.getUl(),
                            mainEntity.getPk(),
                            mainEntity.getFl(), mainEntity.getE(),
                            mainEntity.getP(),
                            mainEntity.getU()
                    });
                } else {
                    // The column order here differs from the update's, with u placed before e and
                    // p, and the argument array below follows this order.
                    String sql = "insert into " + DatabaseHelper.getAccountHostInfoTableName()
                            + " (tn,host,na,sty,ptr,ul,pk,fl,u,e,p) values (?,?,?,?,?,?,?,?,?,?,?)";
                    db.execSQL(sql, new Object[] {
                            mainEntity.getTn(), mainEntity.getHost(),
                            mainEntity.getNa(), mainEntity.getSty(),
                            mainEntity.getPtr(), mainEntity.getUl(),
                            mainEntity.getPk(),
                            mainEntity.getFl(), mainEntity.getU(),
                            mainEntity.getE(), mainEntity.getP()
                    });
                } 
            } catch (Exception e) {
                // Any SQL failure ends up here, so the method returns normally and the caller gets
                // no signal that nothing was stored.
                LogUtil.e(e);
            } finally {
                // Closing in its own try keeps a failure during close from escaping the method.
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }

        }
    }

    @Override
    public void persistAccountSnsInfoRowEntityToDB(SnsInfoRowEntity snsEntity) {
        Cursor cursor = null;
        try {
            // The type goes straight into the SQL text while u is bound, and this pair (u, type)
            // is the key that decides between update and insert.
            cursor = db.rawQuery("select * from " + DatabaseHelper.getSnsInfoTableName() + " where u = ? and type = " + snsEntity.getType() + "", new String[] {
                snsEntity.getU()
            });
            // The existence check matches on user and type, and so does the update below.
            if (cursor != null && cursor.moveToNext()) {
                // Unlike the select above, the update binds type as a parameter, and it binds it
                // twice: once for SET and once for WHERE.
                String sql = "update " + DatabaseHelper.getSnsInfoTableName()
                        + " set type = ? ,gd = ? ,na = ? ,ptr = ? ,sid = ? ,lt = ? where u = ? and type = ? ";
                db.execSQL(sql, new Object[] {
                        snsEntity.getType(), snsEntity.getGd(),
                        snsEntity.getNa(), snsEntity.getPtr(),
                        snsEntity.getSid(), snsEntity.getLt(), snsEntity.getU(),
                        snsEntity.getType()
                });
            } else {
                // The seven values are bound in column order type, gd, na, ptr, sid, lt, u.
                String sql = "insert into " + DatabaseHelper.getSnsInfoTableName()
                        + " (type,gd,na,ptr,sid,lt,u) values (?,?,?,?,?,?,?)";
                db.execSQL(sql, new Object[] {
                        snsEntity.getType(), snsEntity.getGd(),
                        snsEntity.getNa(), snsEntity.getPtr(),
                        snsEntity.getSid(), snsEntity.getLt(), snsEntity.getU()
                });
            } 
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    @Override
    public AccountInfoMainRowEntity getMainAccountHostInfo() {
        Cursor cursor = null;
        AccountInfoMainRowEntity mainEntity = null;
        try {
            // The filter is fixed at host = 1, so rows for any other host value are ignored.
            cursor = db.query(DatabaseHelper.getAccountHostInfoTableName(), null, "host = 1", null, null,
                    null, null);
            // Each row gets a fresh entity that replaces the one before, so the result is the last
            // row the cursor yields, or null when there is no row or the query fails.
            while (cursor != null && cursor.moveToNext()) {
                mainEntity = new AccountInfoMainRowEntity();
                mainEntity = getAccountMainRowEntity(mainEntity, cursor);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return mainEntity;
    }

    @Override
    public List<SnsInfoRowEntity> getAccountSnsInfos(String u) {
        // Created before the query, so a caller gets an empty list, never null, when there are no
        // rows or an error occurs.
        List<SnsInfoRowEntity> snsEntitys = new ArrayList<SnsInfoRowEntity>();
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseHelper.getSnsInfoTableName(), null, "u = ? ", new String[] {
                u
            }, null,
                    null, null);
            while (cursor != null && cursor.moveToNext()) {
                SnsInfoRowEntity snsEntity = new SnsInfoRowEntity();
                // getColumnIndex returns -1 for a missing column, and the getter then throws,
                // which the catch below turns into a shorter or empty list.
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                int gd = cursor.getInt(cursor.getColumnIndex("gd"));
                String na = cursor.getString(cursor.getColumnIndex("na"));
                String sid = cursor.getString(cursor.getColumnIndex("sid"));
                String lt = cursor.getString(cursor.getColumnIndex("lt"));
                String ptr = cursor.getString(cursor.getColumnIndex("ptr"));
                snsEntity.setType(type);
                snsEntity.setNa(na);
                snsEntity.setGd(gd);
                snsEntity.setPtr(ptr);
                // u comes from the argument, not from a column, since every row already matched u
                // = ? in the query.
                snsEntity.setU(u);
                snsEntity.setSid(sid);
                snsEntity.setLt(lt);
                snsEntitys.add(snsEntity);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return snsEntitys;
    }

    @Override
    public AccountInfoMainRowEntity getAccountHostInfo(String uid, int host) {
        // Created up front, so a caller always gets a non-null entity; when no row matches, its
        // fields keep the defaults of a new AccountInfoMainRowEntity.
        AccountInfoMainRowEntity mainEntity = new AccountInfoMainRowEntity();
        Cursor cursor = null;
        try {
            // u is bound as a parameter and host is placed into the SQL text directly.
            cursor = db.query(DatabaseHelper.getAccountHostInfoTableName(), null, "u = ? and host =" + host + "",
                    new String[] {
                        uid
                    }, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                // The same instance is refilled for each row, so later rows overwrite earlier ones
                // and the last row decides the result.
                mainEntity = getAccountMainRowEntity(mainEntity, cursor);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return mainEntity;
    }

    /**
     * Copies the eleven columns of the cursor's current row into the given entity and returns that
     * same instance, so the caller must already have moved the cursor onto a row.
     */
    private AccountInfoMainRowEntity getAccountMainRowEntity(AccountInfoMainRowEntity mainEntity,
            Cursor cursor) {
        int flag = cursor.getInt(cursor.getColumnIndex("fl"));
        int host = cursor.getInt(cursor.getColumnIndex("host"));
        String na = cursor.getString(cursor.getColumnIndex("na"));
        String pk = cursor.getString(cursor.getColumnIndex("pk"));
        String p = cursor.getString(cursor.getColumnIndex("p"));
        String ptr = cursor.getString(cursor.getColumnIndex("ptr"));
        int sty = cursor.getInt(cursor.getColumnIndex("sty"));
        String tn = cursor.getString(cursor.getColumnIndex("tn"));
        String url = cursor.getString(cursor.getColumnIndex("u"));
        String e = cursor.getString(cursor.getColumnIndex("e"));
        int ul = cursor.getInt(cursor.getColumnIndex("ul"));
        mainEntity.setFl(flag);
        mainEntity.setHost(host);
        mainEntity.setNa(na);
        mainEntity.setPk(pk);
        mainEntity.setP(p);
        mainEntity.setPtr(ptr);
        mainEntity.setTn(tn);
        mainEntity.setU(url);
        mainEntity.setE(e);
        mainEntity.setUl(ul);
        mainEntity.setSty(sty);
        return mainEntity;
    }

    @Override
    public List<AccountInfoMainRowEntity> getAccountHostInfos() {
        // Holds every row of the host-info table, across all users and hosts, in cursor order, and
        // stays empty when there are no rows or the query fails.
        List<AccountInfoMainRowEntity> accountInfoSnsEntities = new ArrayList<AccountInfoMainRowEntity>();
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseHelper.getAccountHostInfoTableName(), null, null, null, null,
                    null, null);
            while (cursor != null && cursor.moveToNext()) {
                AccountInfoMainRowEntity mainEntity = new AccountInfoMainRowEntity();
                mainEntity = getAccountMainRowEntity(mainEntity, cursor);
                accountInfoSnsEntities.add(mainEntity);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return accountInfoSnsEntities;
    }

    @Override
    public void clearAll() {
        // Empties the host-info and social-network tables but leaves the player table as it is.
        db.delete(DatabaseHelper.getAccountHostInfoTableName(), null, null);
        db.delete(DatabaseHelper.getSnsInfoTableName(), null, null);
    }

    @Override
    public void deleteAcocuntInfo(String uid, int host) {
        // The host-info delete is limited to one host, but the social-network delete below removes
        // every row for the user, whatever the host.
        db.delete(DatabaseHelper.getAccountHostInfoTableName(), "u =? and host = " + host + "", new String[] {
            uid
        });
        db.delete(DatabaseHelper.getSnsInfoTableName(), "u =?", new String[] {
            uid
        });
    }

    @Override
    public void deleteAcocuntInfo(String uid) {
        // Removes the user's rows from all three tables, player rows included, unlike the overload
        // that takes a host.
        db.delete(DatabaseHelper.getAccountHostInfoTableName(), "u =? ", new String[] {
            uid
        });
        db.delete(DatabaseHelper.getSnsInfoTableName(), "u =?", new String[] {
            uid
        });
        db.delete(DatabaseHelper.getPlayerInfoTableName(), "u =?", new String[] {
            uid
        });
    }

    @Override
    public void deletePlayerInfo(String uid, String appId) {
        // Removes only the one user's player rows for the given app id, leaving that user's rows
        // for other apps in place.
        db.delete(DatabaseHelper.getPlayerInfoTableName(), "u =? and app_id =? ", new String[] {
                uid, appId
        });
    }

    @Override
    public AccountInfoMainRowEntity getAccountHostInfo(String uid) {

        // A null uid returns null, while a non-null uid always returns an entity, even one with
        // only default fields when no row matches.
        AccountInfoMainRowEntity mainEntity = null;
        if (uid != null) {
            mainEntity = new AccountInfoMainRowEntity();
            Cursor cursor = null;
            try {
                // There is no host filter, so when the user has rows for several hosts, the last
                // one the cursor yields fills the result.
                cursor = db.query(DatabaseHelper.getAccountHostInfoTableName(), null, "u = ?", new String[] {
                    uid
                }, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    mainEntity = getAccountMainRowEntity(mainEntity, cursor);
                }
            } catch (Exception e) {
                LogUtil.e(e);
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }
        return mainEntity;
    }

    @Override
    public AccountInfoMainRowEntity getAccountHostInfoByTn(String tn) {
        // Same contract as getAccountHostInfo(String): null for a null tn, otherwise a non-null
        // entity filled from the last row with that tn.
        AccountInfoMainRowEntity mainEntity = null;
        if (tn != null) {
            mainEntity = new AccountInfoMainRowEntity();
            Cursor cursor = null;
            try {
                cursor = db.query(DatabaseHelper.getAccountHostInfoTableName(), null, "tn = ?", new String[] {
                    tn
                }, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    mainEntity = getAccountMainRowEntity(mainEntity, cursor);
                }
            } catch (Exception e) {
                LogUtil.e(e);
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }
        return mainEntity;
    }
    
    @Override
    public void persistAccountPlayerInfoRowEntityToDB(PlayerInfoRowEntity... playerEntity) {
        Cursor cursor = null;
        try {
            // The maximum is read once before the loop and then raised by one for each entity, so
            // with a stored maximum of 5 three entities get versions 6, 7 and 8 in argument order.
            int versionMax = getMaxPlayerVersion();
            for (PlayerInfoRowEntity entity : playerEntity) {
                // Each pass opens a new cursor, so the one from the previous pass is closed here,
                // and the finally block closes the last one.
                if (cursor != null) {
                    cursor.close();
                }
                // Each stored entity gets the next version number
                cursor = db.query(DatabaseHelper.getPlayerInfoTableName(), null, "u = ? and pid = ?", new String[] {
                    entity.getU(), entity.getPid()
                }, null, null, null);
                // The increment comes before the branch, so both updated and newly inserted rows
                // take a version above every existing one, which makes the last entity passed the
                // one getLastPlayerInfo returns.
                versionMax++;
                if (cursor != null && cursor.moveToNext()) {
                    // The key columns u and pid stay unchanged, and app_id, na and version are
                    // replaced.
                    String sql = "update " + DatabaseHelper.getPlayerInfoTableName()
                            + " set app_id = ? ,na = ? ,version = ? where u = ? and pid = ?";
                    db.execSQL(sql, new Object[] {
                            entity.getA(), entity.getNa(), versionMax, entity.getU(), entity.getPid()
                    });
                } else {
                    String sql = "insert into " + DatabaseHelper.getPlayerInfoTableName()
                            + " (u,app_id,pid,na,version) values (?,?,?,?,?)";
                    db.execSQL(sql, new Object[] {
                        entity.getU(), entity.getA(), entity.getPid(), entity.getNa(), versionMax
                    });
                }
            }
        } catch (Exception e) {
            // A failure partway through the loop leaves the rows already written in place and
            // skips the rest, since no transaction wraps the loop.
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }
    
    /**
     * Returns the largest version in the player table, or 0 when the query fails.
     */
    private int getMaxPlayerVersion() {
        int version = 0;
        Cursor cursor = null;
        try {
            // On an empty table max() yields one row holding NULL, which the SQLite cursor reads
            // as 0, so the first stored entity gets version 1.
            cursor = db.rawQuery("select max(version) from " + DatabaseHelper.getPlayerInfoTableName(), null);
            if (cursor != null && cursor.moveToNext()) {
                version = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return version;
    }

    @Override
    public List<PlayerInfoRowEntity> getPlayerInfos(String appid) {
        // An empty list comes back when no rows match app_id or when the query fails.
        List<PlayerInfoRowEntity> playerInfos = new ArrayList<PlayerInfoRowEntity>();
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseHelper.getPlayerInfoTableName(), null, "app_id = ? ", new String[] {
                appid
            }, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                PlayerInfoRowEntity playerInfo = new PlayerInfoRowEntity();
                String u = cursor.getString(cursor.getColumnIndex("u"));
                String na = cursor.getString(cursor.getColumnIndex("na"));
                String pid = cursor.getString(cursor.getColumnIndex("pid"));
                playerInfo.setU(u);
                playerInfo.setNa(na);
                playerInfo.setPid(pid);
                // The app id is set from the argument, because every row matched it in the query.
                playerInfo.setA(appid);
                playerInfos.add(playerInfo);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        // Logs the whole result list at error level before returning it.
        LogUtil.e(playerInfos);
        return playerInfos;
    }
    
    @Override
    public PlayerInfoRowEntity getPlayerInfo(String u, String appid){
        // Stays null when no row matches both u and app_id, or when the query fails.
        PlayerInfoRowEntity info = null;
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseHelper.getPlayerInfoTableName(), null, "u = ? and app_id = ?", new String[] {
                    u, appid
            }, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                // The last matching row wins
                 info = new PlayerInfoRowEntity();
                String na = cursor.getString(cursor.getColumnIndex("na"));
                String pid = cursor.getString(cursor.getColumnIndex("pid"));
                info.setU(u);
                info.setNa(na);
                info.setPid(pid);
                info.setA(appid);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return info;
    }

    @Override
    public PlayerInfoRowEntity getLastPlayerInfo(String appid) {
        PlayerInfoRowEntity info = null;
        Cursor cursor = null;
        try {
            // The subquery finds the highest version within this app id only, so the result is the
            // app's most recently persisted player, not the newest row across all apps.
            String sql = "select * from " + DatabaseHelper.getPlayerInfoTableName()
                    + " where app_id = ? and version=(select max(version) from "
                    + DatabaseHelper.getPlayerInfoTableName() + " where app_id = ?)";
            // appid is bound twice, once for the outer filter and once for the subquery, in the
            // order the placeholders appear.
            cursor = db.rawQuery(sql, new String[] {
                appid, appid
            });
            while (cursor != null && cursor.moveToNext()) {
                // The last matching row wins
                info = new PlayerInfoRowEntity();
                String u = cursor.getString(cursor.getColumnIndex("u"));
                String na = cursor.getString(cursor.getColumnIndex("na"));
                String pid = cursor.getString(cursor.getColumnIndex("pid"));
                info.setU(u);
                info.setNa(na);
                info.setPid(pid);
                info.setA(appid);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return info;
    }

    @Override
    public boolean isPlayerInfoExist(String u) {
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseHelper.getPlayerInfoTableName(), null, "u = ? ", new String[] {u}, null, null, null);
            // Any one row for the user is enough, so the cursor is never read past its first row.
            if (cursor != null && cursor.moveToNext()) {
                return true;
            }
            // The finally block still closes the cursor before either return inside the try takes
            // effect.
            return false;
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        // Reached only when the query or the cursor step throws, so an error reads as "no player
        // info".
        return false;
    }

    @Override
    public void deletePlayerInfo(String appid) {
        // Removes every user's player rows for this app, and exceptions are not caught here.
        db.delete(DatabaseHelper.getPlayerInfoTableName(), "app_id = ? ", new String[] {appid});
    }
    
    @Override
    public PlayerInfoRowEntity getLastPlayerInfo() {
        PlayerInfoRowEntity info = null;
        Cursor cursor = null;
        try {
            // The maximum is taken over the whole table, across all apps, so this returns the most
            // recently persisted player of any app.
            cursor = db.rawQuery("select * from " + DatabaseHelper.getPlayerInfoTableName()
                    + " where version=(select max(version) from "
                    + DatabaseHelper.getPlayerInfoTableName() + ")", null);
            while (cursor != null && cursor.moveToNext()) {
                // The last matching row wins
                info = new PlayerInfoRowEntity();
                String u = cursor.getString(cursor.getColumnIndex("u"));
                String na = cursor.getString(cursor.getColumnIndex("na"));
                String pid = cursor.getString(cursor.getColumnIndex("pid"));
                // app_id comes from the row here, because this overload has no app id argument to
                // copy.
                String appid = cursor.getString(cursor.getColumnIndex("app_id"));
                info.setU(u);
                info.setNa(na);
                info.setPid(pid);
                info.setA(appid);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return info;
    }
}

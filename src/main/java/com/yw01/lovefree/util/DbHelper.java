/*
 * Wraps one static FinalDb for two kinds of data. Users are stored as JSON in UserDBModel rows
 * keyed by dmId, and search history is kept to about the ten newest entries. updateUser calls
 * findUser to choose between insert and update, and findUser collapses duplicate rows for a dmId
 * on the way. saveSearchHistory removes an entry with the same name, inserts the new one, then
 * trims older rows.
 */
package com.yw01.lovefree.util;

import android.text.TextUtils;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.model.SearchHistory;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserDBModel;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class DbHelper {

	/**
	 * Created once when the class loads, from Application.context, so that context must be set
	 * before this class is first used.
	 */
	private static FinalDb db;

	static {
		db = FinalDb.create(Application.context, false);
	}

	public static FinalDb getFinalDb() {
		return db;
	}

	/**
	 * Inserts or updates through updateUser.
	 */
	public static void save(User user) {
		updateUser(user);
	}

	public static void saveUsers(List<User> userList) {
		if (userList != null && userList.size() > 0) {
			LogUtils.i("DBOperateUtils", "保存用户数据： " + userList);
			for (User user : userList) {
				save(user);
			}
		}
	}

	/**
	 * 根据用户id查找用户信息
	 */
	public static User findUser(String uid) {
		User userModel = null;
		List<UserDBModel> list = null;
		Long id = parseUserId(uid);
		if (db != null && id != null) {
			list = db.findAllByWhere(UserDBModel.class, "dmId=" + id);
			if (list.size() == 0) {
				LogUtils.i("DBOperateUtils", "未找到当前用户 : " + uid);
			} else if (list.size() == 1) {
				String userString = ((UserDBModel) list.get(0)).getUserJson();
				userModel = (User) JsonUtils.json2Object(userString, User.class);
			} else {
				deleteUser(uid); // 删除所有存在的uid
				UserDBModel userDB = list.get(0);
				getFinalDb().save(userDB);

				String userString = ((UserDBModel) list.get(0)).getUserJson();
				userModel = (User) JsonUtils.json2Object(userString, User.class);
			}

		}
		return userModel;
	}

	/**
	 * Serializes the user to JSON under its dmId. findUser decides between insert and update, and
	 * it first reduces any duplicate rows to one.
	 */
	public static void updateUser(User user) {
		UserDBModel userDB;
		if (user != null) {
			String uid = user.getDmId() + "";
			String json = JsonUtils.object2Json(user);
			userDB = new UserDBModel(json, user.getDmId());
			User tmpUser = findUser(uid);
			if (tmpUser == null) {
				db.save(userDB);
			} else {
				db.update(userDB, "dmId=" + user.getDmId());
			}
		}
	}

	/**
	 * 根据用户id删除用户信息
	 */
	public static void deleteUser(String userId) {
		Long id = parseUserId(userId);
		if (id != null) {
			db.deleteByWhere(UserDBModel.class, "dmId=" + id);
		}
	}

	/**
	 * Trims and parses the id. Null or non-numeric text such as "abc" gives null, while " 42 "
	 * gives 42.
	 */
	private static Long parseUserId(String userId) {
		if (userId == null) {
			return null;
		}
		try {
			return Long.valueOf(userId.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Deletes every row with this dmId, without parsing.
	 */
	public static void deleteUser(long userId) {
		db.deleteByWhere(UserDBModel.class, "dmId=" + userId);
	}

	/**
	 * 保存搜索纪录
	 */
	public static void saveSearchHistory(SearchHistory searchHistory) {
		// Database exceptions are printed and swallowed.
		try {
			if (searchHistory != null && db != null) {
				// Removing an earlier entry with the same name moves a repeated search to the top
				// instead of listing it twice.
				deleteSearchHistoryByName(searchHistory.getSearchName());
				db.save(searchHistory);

				List<SearchHistory> histories = getAllSearchHistory();
				// Histories come newest first, so with more than 10 rows the rows older than the
				// 10th are deleted. For example, with ids 1 to 11, index 9 is id 2, so id 1 goes
				// and 10 remain.
				if (histories != null && histories.size() > 10) {
					deleteSearchHistoryById(histories.get(9));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除搜索纪录
	 */
	public static void deleteSearchHistoryByName(String searchName) {
		if (!TextUtils.isEmpty(searchName)) {
			// 转义单引号，避免拼接SQL出错
			db.deleteByWhere(SearchHistory.class, "searchName='" + searchName.replace("'", "''") + "'");
		}
	}

	/**
	 * Newest first by id; null when the database is not available.
	 */
	public static List<SearchHistory> getAllSearchHistory() {
		return db == null ? null : db.findAllByWhere(SearchHistory.class, null, "id desc");
	}

	public static List<SearchHistory> getAllSearchHistoryByOrder() {
		List<SearchHistory> searchHistoryList = null;
		try {
			if (db != null) {
				// The limit is passed inside the order clause, so at most the 10 newest rows come
				// back.
				searchHistoryList = db.findAllByWhere(SearchHistory.class, null, "id desc limit 10");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searchHistoryList;
	}

	/**
	 * Deletes every row whose id is lower than this one's, not this row itself.
	 */
	public static void deleteSearchHistoryById(SearchHistory searchHistory) {
		if (db != null) {
			db.deleteByWhere(SearchHistory.class, "id < " + searchHistory.getId());
		}
	}

	public static void deleteAllSearchHistory() {
		try {
			if (db != null) {
				// A where clause that matches every row.
				db.deleteByWhere(SearchHistory.class, "1=1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

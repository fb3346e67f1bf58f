-- The article database of the news module (qiche.db): one table per entity, "_id" the row id,
-- one column per field in snake case (as cn.callalin.android.core.db.Db keeps them).
CREATE TABLE IF NOT EXISTS t_article (_id INTEGER PRIMARY KEY AUTOINCREMENT, article_id INTEGER, title TEXT, content TEXT, source TEXT, publish_time INTEGER, up_count INTEGER, down_count INTEGER, hit_count INTEGER, comment_count INTEGER, tags TEXT, car_serials TEXT, torda_ria_profile TEXT, type INTEGER);
CREATE TABLE IF NOT EXISTS t_article_id (_id INTEGER PRIMARY KEY AUTOINCREMENT, article_id INTEGER, category_id INTEGER, sort INTEGER, time INTEGER, local_time INTEGER);
CREATE TABLE IF NOT EXISTS t_article_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, article_id INTEGER, category_id INTEGER, title TEXT, summary TEXT, content TEXT, source TEXT, author TEXT, avatar TEXT, nick_name TEXT, cover_image TEXT, thumbnails TEXT, type INTEGER, sort INTEGER, comment_count INTEGER, hit_count INTEGER, up_count INTEGER, down_count INTEGER, true_time INTEGER, update_time INTEGER, label_title TEXT, profile_display_type INTEGER, city_name TEXT, nav_protocol TEXT, tag TEXT, status INTEGER, is_recommend_fixd INTEGER, is_show_no_interesting INTEGER);
CREATE TABLE IF NOT EXISTS t_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, cache_id INTEGER, cache_type INTEGER, extra TEXT, content TEXT, create_time INTEGER);
CREATE TABLE IF NOT EXISTS t_category (_id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER, category_name TEXT, sort INTEGER, mine INTEGER, is_manual INTEGER, is_lasted_add INTEGER, news_click_count INTEGER, icon TEXT, banner INTEGER, feeds INTEGER, pull INTEGER, show_ads INTEGER, type INTEGER);
CREATE TABLE IF NOT EXISTS t_config (_id INTEGER PRIMARY KEY AUTOINCREMENT, config_group TEXT, app_user TEXT, content TEXT, update_time INTEGER);
CREATE TABLE IF NOT EXISTS t_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, article_id INTEGER, action_type INTEGER, create_time INTEGER, extra TEXT);
CREATE TABLE IF NOT EXISTS t_search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, extra TEXT, type INTEGER, time INTEGER);
CREATE TABLE IF NOT EXISTS t_subscribe_badge (_id INTEGER PRIMARY KEY AUTOINCREMENT, subscribe_id INTEGER, object_id INTEGER, count INTEGER, update_time INTEGER);
CREATE TABLE IF NOT EXISTS t_subscribe (_id INTEGER PRIMARY KEY AUTOINCREMENT, subscribe_id INTEGER, object_id INTEGER, type INTEGER, last_update_time INTEGER, name TEXT, avatar TEXT);
CREATE TABLE IF NOT EXISTS t_user_article (_id INTEGER PRIMARY KEY AUTOINCREMENT, article_id INTEGER, action_type INTEGER, create_time INTEGER, update_time INTEGER);
CREATE TABLE IF NOT EXISTS t_user_collect_id (_id INTEGER PRIMARY KEY AUTOINCREMENT, article_id INTEGER, type INTEGER, create_time INTEGER);
CREATE TABLE IF NOT EXISTS t_user_read (_id INTEGER PRIMARY KEY AUTOINCREMENT, article_id INTEGER, read_time INTEGER, title TEXT);
CREATE TABLE IF NOT EXISTS t_zan_cai_recorder (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_user TEXT, article_id TEXT, has_zan TEXT, has_cai TEXT);
CREATE TABLE IF NOT EXISTS t_notify_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT, parent_event_id TEXT, event_number INTEGER, time INTEGER, status TEXT);

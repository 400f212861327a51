/*
 * Runs a paged keyword lookup over two index tables and expands each hit into full LemmaTable
 * rows. doSearch uses the Chinese index (ZhIndexTable.zh) when any character of the keyword falls
 * in U+4E00–U+9FA5, and otherwise uses the foreign index (NameIndexTable.name). Each page takes
 * prefix matches first, then matches that contain the keyword elsewhere. isFinish and mainsize
 * carry the switch between the two across calls, so one instance must be asked for pages 1, 2, 3…
 * in order.
 */
package com.dorvitix.translation.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 搜索引擎
 */
public class SearchHelper {

    public int type = 1;//1: chinese 2: foreign

    /**
     * Becomes true on the first page whose prefix hits fall short of limit; later pages then skip
     * the prefix query, and nothing here clears it.
     */
    public Boolean isFinish = false;

    /**
     * Running total of prefix hits over all calls; it is subtracted from the page offset so that
     * contains-matches start at their own row 0.
     */
    public int mainsize = 0;


    /***
     *
     * @param keyWords 关键词
     * @param limit 每页检索数据量
     * @param page 检索到第几页
     * @return List
     */
    public List<Map<String, Object>> doSearch(String keyWords, int limit, int page) {
        // One CJK character anywhere selects the Chinese path; for example, "ab中" switches at i =
        // 2. An empty or all-Latin keyword falls through to the foreign search.
        for (int i = 0; i < keyWords.length(); i++) {

            if (keyWords.substring(i, i + 1).matches("[\\u4e00-\\u9fa5]+")) {
                type = 1;
                return inquiryChinese(keyWords, limit, page);
            }
        }
        type = 2;
        return inquiryForeign(keyWords, limit, page);
    }

    /***
     * 根据给出的中文部分或者全部字符，返回符合条件的第page页结果，每页含有limit个结果
     * @param keyWord 关键词
     * @param limit 每页检索数据量
     * @param page 检索到第几页
     * @return 结果信息，以列表形式返回
     */
    public List<Map<String, Object>> inquiryChinese(String keyWord, int limit, int page) {

        ReadSqlDatabase DB = new ReadSqlDatabase();
        List<Map<String, Object>> _message = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> message = new ArrayList<Map<String, Object>>();

        // With limit 10, page 1 gets 10 prefix hits (mainsize 10) and returns. Page 2 gets 4
        // (mainsize 14), so m2 supplies 6 at offset 10 + 4 − 14 = 0. Page 3 skips this block and
        // asks m2 for 10 at offset 20 + 0 − 14 = 6.
        if (!isFinish) {
            _message.addAll(inquiryChinese_m1(DB, keyWord, limit, page));
            mainsize += _message.size();
            // A full page of prefix hits returns early, leaving isFinish false so the next page
            // tries prefixes again.
            if (_message.size() >= limit) {
                for (int i = 0; i < _message.size(); i++) {
                    // lemma_id is passed through TES.decode to get the LemmaTable ID; each hit may
                    // add zero or more rows, so the list size can differ from limit.
                    message.addAll(DB.selectList("select * from LemmaTable where ID = ?", new String[]{TES.decode(_message.get(i).get("lemma_id").toString())}));
                }
                DB.destroy();
                return message;
            }
        }
        isFinish = true;
        // This fills only the rest of the page, and the prefix rows already in _message stay
        // first.
        _message.addAll(inquiryChinese_m2(DB, keyWord, (limit - _message.size()), ((page - 1) * limit + _message.size() - mainsize)));
        for (int i = 0; i < _message.size(); i++) {
            message.addAll(DB.selectList("select * from LemmaTable where ID = ?", new String[]{TES.decode(_message.get(i).get("lemma_id").toString())}));
        }
        DB.destroy();
        return message;
    }

    /***
     * 根据给出的中文部分或者全部字符，返回符合条件的第page页结果，每页含有limit个结果.质量优
     * @param keyWord 关键词
     * @param limit 每页检索数据量
     * @param page 检索到第几页
     * @return 结果信息，以列表形式返回
     */
    public static List<Map<String, Object>> inquiryChinese_m1(ReadSqlDatabase DB, String keyWord, int limit, int page) {
        String sql = "select distinct * from ZhIndexTable where zh like ? limit ? offset ?";

        return DB.selectList(sql, new String[]{keyWord + "%", limit + "", (page - 1) * limit + ""});
    }

    /***
     * 根据给出的中文部分或者全部字符，返回符合条件的、跳过前offset个的limit个结果.质量次之
     * @param keyWord 关键词
     * @param limit 每页检索数据量
     * @param offset 跳过的结果数
     * @return 结果信息，以列表形式返回
     */
    public static List<Map<String, Object>> inquiryChinese_m2(ReadSqlDatabase DB, String keyWord, int limit, int offset) {

        String sql = "select distinct * from ZhIndexTable where zh like ? and zh not like ? limit ? offset ?";

        // The "not like keyword%" clause drops the rows m1 returns, so the two result sets never
        // overlap.
        return DB.selectList(sql, new String[]{"%" + keyWord + "%", keyWord + "%", limit + "", offset + ""});
    }

    public List<Map<String, Object>> inquiryForeign(final String keyWord, int limit, int page) {
        ReadSqlDatabase DB = new ReadSqlDatabase();
        List<Map<String, Object>> message = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> _message = new ArrayList<Map<String, Object>>(); //数据池

        if (!isFinish) {
            _message.addAll(inquiryForeign_m1(DB, keyWord, limit, page));
            mainsize += _message.size();
            if (_message.size() >= limit) {
                for (int i = 0; i < _message.size(); i++) {
                    message.addAll(DB.selectList("select * from LemmaTable where ID = ?", new String[]{TES.decode(_message.get(i).get("lemma_id").toString())}));
                }
                DB.destroy();
                return message;
            }
        }
        isFinish = true;
        _message.addAll(inquiryForeign_m2(DB, keyWord, (limit - _message.size()), ((page - 1) * limit + _message.size() - mainsize)));
        for (int i = 0; i < _message.size(); i++) {
            message.addAll(DB.selectList("select * from LemmaTable where ID = ?", new String[]{TES.decode(_message.get(i).get("lemma_id").toString())}));
        }
        DB.destroy();
        return message;
    }

    /***
     * 根据给出的前缀符合需求的字符，返回符合条件的第page页结果，每页含有limit个结果.质量优
     * @param keyWord 关键词
     * @param limit 每页检索数据量
     * @param page 检索到第几页
     * @return 结果信息，以列表形式返回
     */
    public static List<Map<String, Object>> inquiryForeign_m1(ReadSqlDatabase DB, String keyWord, int limit, int page) {
        String sql = "select distinct * from NameIndexTable where name like ? limit ? offset ?";
        return DB.selectList(sql, new String[]{keyWord + "%", limit + "", (page - 1) * limit + ""});
    }

    /***
     * 根据给出的前缀符合需求的字符，返回符合条件的、跳过前offset个的limit个结果.质量次之
     * @param keyWord 关键词
     * @param limit 每页检索数据量
     * @param offset 跳过的结果数
     * @return 结果信息，以列表形式返回
     */
    public static List<Map<String, Object>> inquiryForeign_m2(ReadSqlDatabase DB, String keyWord, int limit, int offset) {
        String sql = "select distinct * from NameIndexTable where name like ? and name not like ? limit ? offset ?";
        return DB.selectList(sql, new String[]{"%" + keyWord + "%", keyWord + "%", limit + "", offset + ""});
    }


    /***
     * 给出sql原句查询语句后，执行查询并返回查询信息
     * @param sql sqlite查询语句
     * @param selectionArgs 查询参数
     * @return 结果信息，以列表形式返回
     */
    public static List<Map<String, Object>> inquiry(String sql, String[] selectionArgs) {
        ReadSqlDatabase DB = new ReadSqlDatabase();
        List<Map<String, Object>> message = DB.selectList(sql, selectionArgs);
        DB.destroy();
        return message;
    }
}

/*
 * Runs a fuzzy dictionary search in two stages. searchTab1 picks Chinese or foreign mode and
 * gathers index rows, each carrying a lemma_id, into mapList up to the cap in length. inquiryTab2
 * then loads the LemmaTable row for each id on a 30-item page. Rows are gathered first by prefix
 * match and then by substring match. If that gives fewer than length rows, IKAnalyzer splits the
 * input into up to three keywords, and combined LIKE queries fill the rest. map holds every
 * decoded id already in mapList, so checkRepeat skips duplicates. mapList, map, type and listargs
 * persist on the instance, and nothing in this class clears them.
 */
package com.dorvitix.translation.Helper;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.wltea.analyzer.lucene.IKAnalyzer;

public class SqlSearchHelper {
    //1为中文，2为外文
    public int type = 1;
    //限制总共条数
    public int length = 210;
    /**
     * Every selectList or selectItem call made through this object in the substring and
     * single-keyword queries is followed by destroy() before the next query.
     */
    public ReadSqlDatabase readSqlDatabase;
    public SqlSearchHelper(ReadSqlDatabase readSqlDatabase){
        this.readSqlDatabase = readSqlDatabase;
    }
    /**
     * Used as a set of ids already collected: the keys are lemma ids passed through TES.decode,
     * and the value is always "1".
     */
    private Map<String,String> map = new HashMap<>();
    /**
     * Shared result list that every search step appends to; checkRepeat stops adding once it holds
     * length entries.
     */
    public List<Map<String,Object>> mapList = new ArrayList<>();
    public List<Map<String,Object>> searchTab1(String args){
        // Checks one character at a time; a single character in the CJK range switches the whole
        // input to Chinese mode, so "abc中" gives type 1, while "abc" falls through to type 2.
        for(int i=0;i<args.length();i++)
        {
            String word=args.substring(i,i+1);
            // 判断是否为中文字符
            if(word.matches("[\\u4e00-\\u9fa5]+"))
            {
                type = 1;
                // The whole original string is searched, not just the matched character.
                return inquiryChineseTab1(args);
            }
        }
        type = 2;
        return inquiryForeignTab1(args);
    }
    //外文模糊查询
    private List<Map<String,Object>> inquiryForeignTab1(String args)
    {
        // The first-pass rows are appended without a duplicate check; the loop below records their
        // ids in map so later checkRepeat calls treat them as already present.
        mapList.addAll(inquiryForeign(args));
        for(int i=0;i<mapList.size();i++)
        {
            String id = TES.decode(mapList.get(i).get("lemma_id").toString());
            map.put(id,"1");
        }
        //先从一次英文查询中判断是否达到最大长度，若没有则调用分词查询方法
        if(mapList.size()>=length)
        {
            // The cap was reached by the plain fuzzy query alone, so keyword splitting is skipped.
            return inquiryTab2(mapList,1);
        }
        else
        {
            // doIKAnalyzerSearch returns mapList itself on every path, so page 1 of the
            // accumulated list is shown either way.
            return inquiryTab2(doIKAnalyzerSearch(args),1);
        }
    }
    //中文模糊查询
    private List<Map<String,Object>> inquiryChineseTab1(String args)
    {
        // Chinese counterpart of inquiryForeignTab1, reading ZhIndexTable instead of
        // NameIndexTable.
        mapList.addAll(inquiryChinese(args));
        for(int i=0;i<mapList.size();i++)
        {
            String id = TES.decode(mapList.get(i).get("lemma_id").toString());
            map.put(id,"1");
        }
        //先从一次中文查询中判断是否达到最大长度，若没有则调用分词查询方法
        if(mapList.size()>=length)
        {
            return inquiryTab2(mapList,1);
        }
        else
        {
            return inquiryTab2(doIKAnalyzerSearch(args),1);
        }
    }
    //根据词条id显示内容
    public List<Map<String,Object>> inquiryTab2(List<Map<String,Object>> maps,int page)
    {
        long time = System.currentTimeMillis();
        // Only one page of full entries is built per call; maps is expected to hold index rows
        // with a lemma_id field.
        List<Map<String,Object>> curMap = new ArrayList<>();
        String sql_lemma = "select * from LemmaTable where ID = ? limit 1";
        //maps为条目id，循环查询当前页id所对应的条目内容
        for(int i = (page-1)*30;i<page*30&&i<maps.size();i++) {
            // Page p covers indices (p-1)*30 up to p*30-1, clipped to maps.size(); for example,
            // page 2 of a 45-row list yields entries 30 to 44, which is 15 rows.
            curMap.add(readSqlDatabase.selectItem(sql_lemma,new String[]{TES.decode(maps.get(i).get("lemma_id").toString())}));
            readSqlDatabase.destroy();
        }
        // Logs how long the page lookup took, in milliseconds.
        Log.d("totalTime",(System.currentTimeMillis()-time)+"total");
        return curMap;
    }
    //中文模糊查询
    private List<Map<String,Object>> inquiryChinese(String args){
        List<Map<String,Object>> mapsList ;
        String sql_index = "select distinct * from ZhIndexTable where zh like ? limit ?";
        // The first query matches prefixes only ("abc%"), and the limit is passed as a string
        // parameter.
        mapsList = readSqlDatabase.selectList(sql_index,new String[]{args+"%",""+length});
        readSqlDatabase.destroy();
        //如果结果小于期望长度，则继续模糊查询
        if(mapsList.size()<length)
        {
            sql_index = "select distinct * from ZhIndexTable where zh like ? and zh not like ? limit ?";
            // The second pattern excludes prefix matches, so the rows from the first query are not
            // returned again, and its limit is the shortfall: with 150 prefix hits and length 210,
            // at most 60 substring hits are added.
            mapsList.addAll(readSqlDatabase.selectList(sql_index,new String[]{"%"+args+"%",args+"%",""+(length-mapsList.size())}));
            readSqlDatabase.destroy();
        }
        return mapsList;
    }

    //外文模糊查询
    private List<Map<String,Object>> inquiryForeign(String args){
        List<Map<String,Object>> mapsList ;
        String sql_index = "select distinct * from NameIndexTable where name like ? limit ?";
        // Same two-step prefix-then-substring lookup as inquiryChinese, applied to the name
        // column.
        mapsList = readSqlDatabase.selectList(sql_index,new String[]{args+"%",""+length});
        readSqlDatabase.destroy();
        //如果结果小于期望长度，则继续模糊查询
        if(mapsList.size()<length)
        {
            sql_index = "select distinct * from NameIndexTable where name like ? and name not like ? limit ?";
            mapsList.addAll(readSqlDatabase.selectList(sql_index,new String[]{"%"+args+"%",args+"%",""+(length-mapsList.size())}));
            readSqlDatabase.destroy();
        }
        return mapsList;
    }

    /**
     * Splits the input into keywords and runs further queries, using checkRepeat so that only new
     * ids are appended to mapList until it reaches length.
     */
    private List<Map<String,Object>> doIKAnalyzerSearch(String tempString){
        long time = System.currentTimeMillis();
        //长度不大于2，不进行分词处理，直接返回一次查询结果
        if(tempString.length()<=2)
        {
            // Inputs of one or two characters are not tokenized; the first-pass results stand.
            return mapList;
        }
        // Creates the analyzer in smart segmentation mode, which yields coarser tokens.
        Analyzer anal = new IKAnalyzer(true);
        StringReader reader = new StringReader(tempString);
        // Replaced on each call, so listargs only holds the keywords of the latest search.
        listargs = new ArrayList<>();
        // Counts the keywords kept so far; the loop keeps at most three, although rejected tokens
        // are still consumed from the stream.
        int i=0;
        try
        {
            TokenStream ts = anal.tokenStream("",reader);
            CharTermAttribute term = ts.getAttribute(CharTermAttribute.class);
            //取前三个进行联合查询
            while(i<=2&&ts.incrementToken())
            {
                String s = term.toString();
                // A token is kept only if it is not a substring of an earlier kept keyword; for
                // example, with "中国" and "人民" kept, the token "人" is rejected because "人民"
                // contains it. In Chinese mode the token must also pass CommonUtil.isChinese.
                if(type==1&&CommonUtil.isChinese(s))
                {
                    //第一个条件
                    if(i==0)
                    {
                        listargs.add(s);
                        i++;
                    }
                    //第二个不相同条件
                    else if(i==1&&!listargs.get(0).contains(s)) {
                        listargs.add(s);
                        i++;
                    }
                    //第三个不相同条件
                    else if(!listargs.get(0).contains(s)&&!listargs.get(1).contains(s))
                    {
                        listargs.add(s);
                        i++;
                    }
                }
                else if(type==2)
                {
                    // The foreign branch applies the same containment rule without the isChinese
                    // check.
                    if(i==0)
                    {
                        listargs.add(s);
                        i++;
                    }
                    //第二个不相同条件
                    else if(i==1&&!listargs.get(0).contains(s)) {
                        listargs.add(s);
                        i++;
                    }
                    //第三个不相同条件
                    else if(!listargs.get(0).contains(s)&&!listargs.get(1).contains(s))
                    {
                        listargs.add(s);
                        i++;
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The reader is closed even when tokenizing threw, since the catch only logs.
        reader.close();
        //分词处理后，分词的长度小于1或新参数等于原查询的参数，返回一次模糊搜索的结果
        if(listargs.size()<1||listargs.get(0).equals(tempString))
        {
            // No keyword was found, or the analyzer returned the whole input unchanged, so another
            // query would repeat the first pass.
            return mapList;
        }
        for(i=0;i<listargs.size();i++)
        {
            // Debug logging of each chosen keyword, followed by the elapsed tokenizing time.
            Log.d("checkRepeat",listargs.get(i));
        }
        Log.d("checkRepeat",""+(System.currentTimeMillis()-time));
        String sql_string ;
        //中文
        if(type==1)
        {
            //如果分词结果长度等于一，继续模糊查询
            if(listargs.size()==1)
            {
                // One keyword: run the usual prefix-then-substring search on it and merge the rows
                // that are new.
                return checkRepeat(inquiryChinese(listargs.get(0)));
            }
            //若分词结果为2，将两个参数分别进行查询，直至达到期望长度
            else if(listargs.size()==2)
            {
                //先查询两个词条中都包含两个关键词的结果
                sql_string = "select distinct * from ZhIndexTable where zh like ? and zh like ? limit ?";
                // Rows containing both keywords are added first, so they come ahead of rows that
                // match only one keyword.
                checkRepeat(readSqlDatabase.selectList(sql_string,new String[]{"%"+listargs.get(0)+"%","%"+listargs.get(1)+"%",""+length}));
                //判断是否已达到期望长度，已达到则直接返回
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                //未达到期望长度，继续查询用包含其中一个关键词的结果
                checkRepeat(inquiryChinese(listargs.get(0)));
                // Each step checks the cap so later, looser queries run only when needed.
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                else
                {
                    return checkRepeat(inquiryChinese(listargs.get(1)));
                }
            }
            //若分词结果为三，以两个关键词进行查询，并将两个关键词之间进行排列组合，尽可能找到所有情况，直至达到查询条数
            else if(listargs.size()==3)
            {
                //三个关键词排列组合查询，取两个关键词排列组合进行查询，可以保证达到期望长度时，所有条目都与输入的关键词相关
                //优先查询同时包含三个关键词的结果
                sql_string = "select distinct * from ZhIndexTable where zh like ? and zh like ? and zh like ? limit ?";
                // The order of queries sets the order of results: all three keywords, then the
                // pairs (0,1), (0,2) and (1,2), then each keyword alone.
                checkRepeat(readSqlDatabase.selectList(sql_string,new String[]{"%"+listargs.get(0)+"%","%"+listargs.get(1)+"%","%"+listargs.get(2)+"%",""+length}));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                sql_string = "select distinct * from ZhIndexTable where zh like ? and zh like ? limit ?";
                // Each pair query asks for up to length rows, but checkRepeat discards ids already
                // present and stops at the cap.
                checkRepeat(readSqlDatabase.selectList(sql_string,new String[]{"%"+listargs.get(0)+"%","%"+listargs.get(1)+"%",""+length}));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                sql_string = "select distinct * from ZhIndexTable where zh like ? and zh like ? limit ?";
                checkRepeat(readSqlDatabase.selectList(sql_string,new String[]{"%"+listargs.get(0)+"%","%"+listargs.get(2)+"%",""+length}));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                sql_string = "select distinct * from ZhIndexTable where zh like ? and zh like ? limit ?";
                checkRepeat(readSqlDatabase.selectList(sql_string,new String[]{"%"+listargs.get(1)+"%","%"+listargs.get(2)+"%",""+length}));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                //其次查询1个关键词
                checkRepeat(inquiryChinese(listargs.get(0)));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                checkRepeat(inquiryChinese(listargs.get(1)));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                checkRepeat(inquiryChinese(listargs.get(2)));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
            }
        }
        //外文
        else if(type==2)
        {
            //如果分词结果长度等于一，继续模糊查询
            if(listargs.size()==1)
            {
                // Foreign-mode branches mirror the Chinese ones on NameIndexTable.
                return checkRepeat(inquiryForeign(listargs.get(0)));
            }
            //若分词结果为2，将两个参数分别进行查询，直至达到期望长度
            else if(listargs.size()==2)
            {
                //先查询两个词条中都包含两个关键词的结果
                sql_string = "select distinct * from NameIndexTable where name like ? and name like ? limit ?";
                checkRepeat(readSqlDatabase.selectList(sql_string,new String[]{"%"+listargs.get(0)+"%","%"+listargs.get(1)+"%",""+length}));
                //判断是否已达到期望长度，已达到则直接返回
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                //未达到期望长度，继续查询用包含其中一个关键词的结果
                checkRepeat(inquiryForeign(listargs.get(0)));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                else
                {
                    return checkRepeat(inquiryForeign(listargs.get(1)));
                }
            }
            //若分词结果为三，以两个关键词进行查询，并将两个关键词之间进行排列组合，尽可能找到所有情况，直至达到查询条数
            else if(listargs.size()==3)
            {
                //三个关键词排列组合查询，取两个关键词排列组合进行查询，可以保证达到期望长度时，所有条目都与输入的关键词相关
                sql_string = "select distinct * from NameIndexTable where name like ? and name like ? and name like ? limit ?";
                checkRepeat(readSqlDatabase.selectList(sql_string,new String[]{"%"+listargs.get(0)+"%","%"+listargs.get(1)+"%","%"+listargs.get(2)+"%",""+length}));
                // Here destroy() is also called after each direct combined query.
                readSqlDatabase.destroy();
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                sql_string = "select distinct * from NameIndexTable where name like ? and name like ? limit ?";
                checkRepeat(readSqlDatabase.selectList(sql_string,new String[]{"%"+listargs.get(0)+"%","%"+listargs.get(1)+"%",""+length}));
                readSqlDatabase.destroy();
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                sql_string = "select distinct * from NameIndexTable where name like ? and name like ? limit ?";
                checkRepeat(readSqlDatabase.selectList(sql_string,new String[]{"%"+listargs.get(0)+"%","%"+listargs.get(2)+"%",""+length}));
                readSqlDatabase.destroy();
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                sql_string = "select distinct * from NameIndexTable where name like ? and name like ? limit ?";
                checkRepeat(readSqlDatabase.selectList(sql_string,new String[]{"%"+listargs.get(1)+"%","%"+listargs.get(2)+"%",""+length}));
                readSqlDatabase.destroy();
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                //其次查询1个关键词
                checkRepeat(inquiryForeign(listargs.get(0)));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                checkRepeat(inquiryForeign(listargs.get(1)));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
                checkRepeat(inquiryForeign(listargs.get(2)));
                if(mapList.size()>=length)
                {
                    return mapList;
                }
            }
        }
        // Reached when a three-keyword search runs every query without hitting the cap; mapList
        // then holds whatever was gathered.
        return mapList;
    }

    /**
     * Appends rows from maps whose decoded id is not yet in map, in order, stopping once mapList
     * has length entries; if mapList holds 205 and maps brings 10 new ids, only the first 5 are
     * added.
     */
    private List<Map<String,Object>> checkRepeat(List<Map<String,Object>> maps){
        Log.d("checkRepeat","执行了");
        //去重
        for(int i=0;i<maps.size()&&(mapList.size()<length);i++)
        {
            // Rows are compared by the decoded lemma_id, so two index rows for the same entry
            // count as one.
            String id = TES.decode(maps.get(i).get("lemma_id").toString());
            if(map.containsKey(id))
            {
                Log.d("checkRepeat","重复了");
            }
            else
            {
                mapList.add(maps.get(i));
                map.put(id,"1");
            }
        }
        // Returns the shared mapList, not the filtered input, which lets callers return it
        // directly.
        return  mapList;
    }
    //保存分词结果
    public List<String> listargs;
}

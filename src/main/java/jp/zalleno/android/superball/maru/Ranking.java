/*
 * Keeps a fixed-length ranking of numbers in a private SharedPreferences file, one value per rank
 * under the keys "1" up to the limit. insert reads the stored ranks into a list, places the new
 * value before the first entry it beats, drops the overflowing last entry and writes every rank
 * back through save. isAsc decides whether smaller or larger values rank higher.
 */
package jp.zalleno.android.superball.maru;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public class Ranking {
    private static final int DEFAULT_LIMIT = 5;
    private SharedPreferences sharedPreferences = null;
    /**
     * Number of ranks kept; insert expects a stored value of the matching type under every key
     * from "1" to this number, or its cast or comparison fails.
     */
    private int limit = DEFAULT_LIMIT;
    /**
     * When true, smaller values rank higher; when false, larger ones do.
     */
    private boolean isAsc = true;

    protected Ranking(Context context, String preference){
        sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
    }

    protected Map<String, ?> getRankingData(){
        return sharedPreferences.getAll();
    }

    protected boolean save(String key, Integer value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously and reports whether the write succeeded.
        return editor.commit();
    }

    protected boolean save(String key, Float value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    protected boolean insert(Integer data){

        Map<String, ?> rankingData = getRankingData();

        // An empty store yields false without writing anything, so the ranks must be seeded
        // beforehand.
        if(rankingData.size() != 0){
            ArrayList<Integer> entries = new ArrayList<Integer>();
            for(int i=1;i<=limit;i++){
                Integer val = (Integer)rankingData.get(Integer.valueOf(i).toString());
                entries.add(val);
            }
            boolean isInsert = false;
            for(int i=0;i<limit;i++){
                Integer rankData = entries.get(i);
                // Only a strictly better value displaces an entry, so a tie lands after the
                // existing equal value. Example, descending: with ranks 1500, 1400, 1300, 1200,
                // 1100, the value 1350 is inserted at index 2.
                if((isAsc && data.compareTo(rankData) == -1 )|| (!isAsc && data.compareTo(rankData) == 1)){
                    entries.add(i, data);
                    isInsert = true;
                    break;
                }
            }
            if(isInsert){
                // After the insert the list holds limit+1 values; removing index limit drops the
                // old last rank, 1100 in the example.
                entries.remove(limit);
            }
            // Every rank is rewritten, even when nothing was inserted.
            for(int i=0;i<limit;i++){
                save(Integer.valueOf(i + 1).toString(), entries.get(i));
            }
            return isInsert;
        }
        return false;
    }

    protected boolean insert(Float data){

        Map<String, ?> rankingData = getRankingData();

        if(rankingData.size() != 0){
            ArrayList<Float> entries = new ArrayList<Float>();
            for(int i=1;i<=limit;i++){
                Float val = (Float)rankingData.get(Integer.valueOf(i).toString());
                entries.add(val);
            }
            boolean isInsert = false;
            for(int i=0;i<limit;i++){
                Float rankData = entries.get(i);
                if((isAsc && data.compareTo(rankData) == -1 )|| (!isAsc && data.compareTo(rankData) == 1)){
                    entries.add(i, data);
                    isInsert = true;
                    break;
                }
            }
            if(isInsert){
                entries.remove(limit);
            }
            for(int i=0;i<limit;i++){
                save(Integer.valueOf(i+1).toString(), entries.get(i));
            }
            return isInsert;
        }
        return false;
    }

    protected int getLimit() {
        return limit;
    }

    protected void setLimit(int limit) {
        this.limit = limit;
    }

    protected boolean getIsAsc() {
        return isAsc;
    }

    protected void setIsAsc(boolean isAsc) {
        this.isAsc = isAsc;
    }



}

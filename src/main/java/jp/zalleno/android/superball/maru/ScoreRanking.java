/*
 * Provides the single score ranking of five values, ordered largest first and stored in its own
 * preferences file. getRankingData seeds default scores when the file is empty, and because the
 * base insert reads through this override, insertRankingData always works on seeded data.
 */
package jp.zalleno.android.superball.maru;

import android.content.Context;

import java.util.Map;

public class ScoreRanking extends Ranking {

    private static final String PREFERENCE = "jp.maru.android.superball.ranking";
    private static final int LIMIT = 5;
    private static ScoreRanking instance = null;

    protected ScoreRanking(Context context) {
        super(context, PREFERENCE);
    }

    @Override
    public Map<String, ?> getRankingData() {
        // Defaults run from 1500 at rank 1 down to 1100 at rank 5, stored as floats to match
        // insert(Float).
        if(super.getRankingData().size() == 0){
            super.save("1", 1500f);
            super.save("2", 1400f);
            super.save("3", 1300f);
            super.save("4", 1200f);
            super.save("5", 1100f);
        }
        return super.getRankingData();
    }

    public boolean insertRankingData(float data){
        return super.insert(Float.valueOf(data));
    }

    /**
     * Creates and configures the instance on the first call only; later calls ignore the context.
     */
    public static ScoreRanking getInstance(Context context) {
        if(instance == null){
            instance = new ScoreRanking(context);
            instance.setIsAsc(false);
            instance.setLimit(LIMIT);
        }
        return instance;
    }

    /**
     * Returns null until the context-taking getInstance has run.
     */
    public static ScoreRanking getInstance(){
        return instance;
    }

}

// Stand-in for the online leaderboard service: there is no score server here. Posted scores are
// kept per board for this run of the app, and show(board) lists that board's scores, best first,
// in a dialog.
package jp.maru.scorecenter;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreCenter {
    private static final ScoreCenter instance = new ScoreCenter();

    private Context context;
    private final Map<String, List<String>> boards = new HashMap<String, List<String>>();

    /** The Activity that the score lists are shown over. */
    public static void initialize(Context context) {
        instance.context = context;
    }

    public static ScoreCenter getInstance() {
        return instance;
    }

    public void postScore(String board, String score) {
        if (!boards.containsKey(board)) {
            boards.put(board, new ArrayList<String>());
        }
        boards.get(board).add(score);
    }

    public void show(String board) {
        List<String> scores = boards.containsKey(board) ? new ArrayList<String>(boards.get(board))
                : new ArrayList<String>();
        scores.sort(Comparator.comparing(Float::valueOf, Comparator.reverseOrder()));
        new AlertDialog.Builder(context).setTitle(board).setItems(scores.toArray(new String[0]), null).show();
    }
}

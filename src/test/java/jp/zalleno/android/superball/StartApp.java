/*
 * Prints the node tree of the running scene after one second of idle time. Each node gets one line
 * with its class, position, size and scale, plus the caption for font items, and each level adds
 * two spaces of indent. Children are printed after their parent, depth-first.
 */
package jp.zalleno.android.superball;

import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;

/** Not a test: the README's start command. Starts the app and prints the screen's node tree. */
public class StartApp extends AppTest {

    private static void print(CCNode node, String indent) {
        String text = node instanceof CCMenuItemFont ? " \"" + ((CCMenuItemFont) node).getString() + "\"" : "";
        System.out.printf("%s%s at (%.0f, %.0f), %.0fx%.0f x%.2f%s%n", indent, node.getClass().getSimpleName(),
                node.getPosition().x, node.getPosition().y, node.getContentSize().width,
                node.getContentSize().height, node.getScale(), text);
        for (CCNode child : node.getChildren()) {
            print(child, indent + "  ");
        }
    }

    @Test
    public void start() {
        idle(1000);
        print(CCDirector.sharedDirector().getRunningScene(), "");
    }
}

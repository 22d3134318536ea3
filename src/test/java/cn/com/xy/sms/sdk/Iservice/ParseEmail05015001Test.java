/*
 * Tests the hotel-order rule JSON that ParseEmail05015001.getRecerJson returns: its id, scene name
 * and owners, field keys anywhere in its tree, reuse of one string instance, lastNode copies and
 * regex syntax. Both tests flatten the parsed tree with collect, a depth-first walk, and then
 * check each object it yields.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ParseEmail05015001Test {

    @Test
    public void getRecerJsonReturnsTheWholeHotelOrderRuleOnce() {
        String json = ParseEmail05015001.getRecerJson();
        JSONObject rule = new JSONObject(json);
        assertEquals("05015001", rule.getString("id"));
        // "去哪儿网酒店订单" in escapes, which read the same in any source encoding
        assertEquals("\u53bb\u54ea\u513f\u7f51\u9152\u5e97\u8ba2\u5355", rule.getString("sceneName"));
        assertTrue(new JSONArray("[\"hotelservice@qunar.com\"]").similar(rule.getJSONArray("owners")));

        Set<String> keys = new HashSet<>();
        List<JSONObject> nodes = new ArrayList<>();
        collect(rule, nodes);
        for (JSONObject node : nodes) {
            if (node.has("key")) {
                keys.add(node.getString("key"));
            }
        }
        // The found key set is the failure message, so a missing key shows beside what was
        // present; keys nested at any depth count.
        assertTrue(keys.toString(), keys.containsAll(Arrays.asList("hotelname", "hoteladd", "hotelphonenum",
                "ordernum", "checkindate", "checkoutdate", "roomtype", "roomnum", "moneytype", "money",
                "subscriber")));

        // assertSame checks identity, so a second call must return the very same String object
        // rather than an equal one rebuilt.
        assertSame(json, ParseEmail05015001.getRecerJson());
    }

    @Test
    public void ruleKeepsItsCopiesInStepAndItsPatternsCompile() {
        JSONObject rule = new JSONObject(ParseEmail05015001.getRecerJson());
        assertEquals(rule.getString("inKeywordString"), rule.getString("inKeywordPattern"));

        List<JSONObject> nodes = new ArrayList<>();
        collect(rule, nodes);
        int lastNodes = 0;
        for (JSONObject node : nodes) {
            if (node.has("lastNode")) {
                JSONArray recNodes = node.getJSONArray("recNodes");
                // similar compares content, so lastNode need only equal the final recNodes entry;
                // an empty recNodes would throw here instead of failing an assertion.
                assertTrue(node.toString(), recNodes.getJSONObject(recNodes.length() - 1)
                        .similar(node.getJSONObject("lastNode")));
                lastNodes++;
            }
            for (String field : new String[] {"regex", "matchText"}) {
                if (node.has(field)) {
                    // Only compiling is checked, and a malformed pattern fails the test with
                    // PatternSyntaxException.
                    Pattern.compile(node.getString(field));
                }
            }
        }
        // Keeps the lastNode check from passing with no node checked.
        assertTrue(lastNodes > 0);
    }

    /** Adds every object in the tree below {@code value}, itself included, to {@code out}. */
    private static void collect(Object value, List<JSONObject> out) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            out.add(object);
            for (String name : object.keySet()) {
                collect(object.get(name), out);
            }
        } else if (value instanceof JSONArray) {
            for (Object item : (JSONArray) value) {
                collect(item, out);
            }
        }
    }
}

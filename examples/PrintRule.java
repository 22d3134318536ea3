import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import cn.com.xy.sms.sdk.Iservice.ParseEmail05015001;

/**
 * Prints the hotel-order email rule JSON to standard output as UTF-8, whatever the locale.
 * Run after the build: java -cp target/classes examples/PrintRule.java
 */
public class PrintRule {
    public static void main(String[] args) throws UnsupportedEncodingException {
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        out.println(ParseEmail05015001.getRecerJson());
    }
}

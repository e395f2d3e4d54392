/*
 * Manual driver that exercises the XMPP elements. Its write methods build elements and print the
 * XML they produce into a StringWriter. Its read methods parse an XML file from the working
 * directory into an element tree and pass that tree to a parser. main runs only testRead2. Each
 * read closes its stream in finally and ignores close failures, while parse errors are printed as
 * stack traces.
 */
package com.quabevik.weixun.xmpp;

import com.quabevik.weixun.xmpp.read.QueryElementParser;
import com.quabevik.weixun.xmpp.read.UserInfoElementParser;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

public class Tester {

    public static void main(String[] args) {
        testRead2();
    }

    private static void testRead2() {
        InputStream input = null;
        try {
            // The path is relative, so the file is looked up from the process working directory.
            input = new FileInputStream("userinfo.xml");
            XmlReader xr = new XmlReader();
            XmlReader.Element ele = xr.parse(input);
            UserInfoElementParser p = new UserInfoElementParser();
            p.parse(ele);
            // Prints the parser's toString, which lists all five extracted fields.
            System.out.println(p.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void testWrite2() {
        UserInfoElement ue = new UserInfoElement();
        // Each setter returns the element, so the chain fills all four child values and the
        // namespace attribute.
        ue.setHeadIconUrl("http://xxx").
                setName("sample_user").
                setOther("other1").
                setType("2").
                setXmlns("aa:bb");
        StringWriter sw = new StringWriter();
        XmlWriter xw = new XmlWriter(sw);
        ue.write(xw);
        System.out.println(sw.toString());
    }

    private static void testRead1() {
        InputStream input = null;
        try {
            input = new FileInputStream("pull_messgae_result.xml");
            XmlReader xr = new XmlReader();
            XmlReader.Element ele = xr.parse(input);
            QueryElementParser qep = new QueryElementParser();
            qep.parse(ele);

            System.out.println("xmls = " + qep.getXmlns());
            System.out.println("json = " + qep.getMessageJson());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void testWrite1() {
        PullMessageElement pme = new PullMessageElement();
        pme.setChatType("2");
        pme.setPageNumber(1);
        pme.setPageSize(20);
        pme.setTargetId("123");
        pme.setUerId("uid123");
        StringWriter sw = new StringWriter();
        XmlWriter xw = new XmlWriter(sw);

        // The pull element must be attached before write, since QueryElement.write serializes it
        // inside the query element.
        QueryElement qe = new QueryElement();
        qe.setPullMessageElement(pme);
        qe.write(xw);

        System.out.println(sw.toString());
    }
}

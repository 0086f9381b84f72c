/*
 * Supplies a nested address dictionary, first from CacheUtil and otherwise by SAX-parsing a raw
 * XML resource on a background AsyncTask and then writing the result to the cache. The parse
 * handler builds the tree: each array element opens a level whose parent is the enclosing one, and
 * each string element becomes a named node under the current level. At document end the children
 * of the outermost node are copied into address_dic. getAddressDic never waits for the parse, so
 * it returns whatever is in memory or cache at the moment of the call.
 */
package com.norlevel.wigi.tvdog.engine;

import android.app.Application;
import android.os.AsyncTask;

import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.application.CumApplication;
import com.norlevel.wigi.tvdog.bean.Address_Dic;
import com.norlevel.wigi.tvdog.util.CacheUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AddressEngine {

    /*
        address ComplexData
     */

    private static AddressEngine instance;

    /**
     * Dictionary of this engine instance, loaded from cache or replaced by a fresh parse.
     */
    private Address_Dic address_dic;

    private Application appInstance = CumApplication.appInstance;

    private InputStream xmlStream;

    private AddressEngine() {
    }

    /**
     * Each call builds a new engine, so the in-memory dictionary is not shared between callers;
     * only the cache is common to them.
     */
    public static AddressEngine getInstance() {
        instance = new AddressEngine();
        return instance;
    }

    /**
     * Returns at once. When no non-empty dictionary is in memory or cache, it starts a parse, and
     * that call can return null or an empty dictionary; the parsed result reaches later callers
     * through the cache.
     */
    public Address_Dic getAddressDic() {

        if (address_dic == null) {
            address_dic = CacheUtil.get_Address_Dic();
        }

        if (address_dic == null || address_dic.addresses == null || address_dic.addresses.size() < 1) {
            // The three empty strings are not read by doInBackground.
            new CumAsyncTask().execute("", "", "");
        }

        return address_dic;
    }

    private void parseAddressXml() throws ParserConfigurationException, SAXException, IOException {

        // Replaced before parsing starts, so anyone holding this engine sees an empty dictionary
        // until endDocument copies the entries in.
        address_dic = new Address_Dic();
        xmlStream = appInstance.getResources().openRawResource(R.raw.tvdog_address_dic);

        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        parser.parse(xmlStream, new CumXMLParseHandler());
        xmlStream.close();
    }

    /**
     * SAX handler that keeps a cursor pair, tempCurrentAddress and tempParentAddress, while it
     * walks the nesting of array and string elements.
     */
    private class CumXMLParseHandler extends DefaultHandler {

        /**
         * Node being built; it is null between entries and holds the closed level right after an
         * array ends.
         */
        Address_Dic.Address tempCurrentAddress;
        /**
         * Level that new string entries attach to; it is null outside the outermost array.
         */
        Address_Dic.Address tempParentAddress;
        /**
         * Only start tags update this, so text after a closing string tag is appended to the
         * buffer too; that text is discarded when the next string element starts.
         */
        String currentTag = "";
        int level = -1;
        int id = -1;

        StringBuilder stringBuilder = new StringBuilder();

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();

            // Runs after the outermost array has closed, when tempCurrentAddress holds the root
            // node, so only its direct children are copied into the dictionary.
            address_dic.addresses.addAll(tempCurrentAddress.addresses);
            //set temp to null
            tempCurrentAddress = null;
            tempParentAddress = null;

        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);

            currentTag = qName;
            if ("string".equals(qName)) {
                stringBuilder.delete(0, stringBuilder.length());
            }

            // When no node is pending, a new node is created under the current parent. Either way
            // the node becomes the parent for the elements inside this array. Example: the first
            // array creates the root with a null parent and makes it the attach point.
            if ("array".equals(qName)) {
                if (tempCurrentAddress == null) {
                    tempCurrentAddress = new Address_Dic.Address();
                    tempCurrentAddress.parent = tempParentAddress;
                }
                tempParentAddress = tempCurrentAddress;
                tempCurrentAddress = null;
            }

        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);

            //chars between startelement and endelement
            if ("string".equals(currentTag)) {
                // The text may come in several callbacks; the buffer is cleared when the string
                // element starts.
                stringBuilder.append(ch, start, length);
                return;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);

            if ("array".equals(qName)) {
                // close the current level and step back to its parent
                tempCurrentAddress = tempParentAddress;
                // For the outermost array this sets the parent back to null, which leaves the root
                // in tempCurrentAddress for endDocument.
                tempParentAddress = tempCurrentAddress.parent;
            }
            if ("string".equals(qName)) {
                // leaf entry: attach a named address to the current parent
                if (tempCurrentAddress == null) {
                    tempCurrentAddress = new Address_Dic.Address();
                }
                // Takes the name from the text gathered since the string element started,
                // including text split over several characters callbacks.
                tempCurrentAddress.name = stringBuilder.toString();
                tempCurrentAddress.parent = tempParentAddress;
                // Requires the string to lie inside an array; outside one the parent is null and
                // this throws.
                tempParentAddress.addresses.add(tempCurrentAddress);

                // Cleared so that the next string or array starts a new node instead of reusing
                // this one.
                tempCurrentAddress = null;
            }
        }

    }

    private class CumAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Parses on the worker thread and caches only after the parse succeeds. Any
                // exception is printed and nothing is written to the cache.
                parseAddressXml();
                CacheUtil.put_Address_Dic(address_dic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            address_dic.addresses.size();
        }
    }
}

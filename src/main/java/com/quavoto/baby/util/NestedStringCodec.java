package com.quavoto.baby.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text encoding: a list is "L" plus items that each end in "#", and a map is "M" plus
 * "key#value|" entries. For example [a, b] gives "La#b#" and {k=v} gives "Mk#v|". A nested list
 * or map is written in place of an item or value: {k=[a, b]} gives "Mk#La#b#|".
 */
public class NestedStringCodec {

    /**
     * 将List类的对象转为String
     */
    public static String encodeList(List<?> elements){
        StringBuffer codedStr = new StringBuffer();
        if(elements!=null && elements.size()>0){
            for(int i=0;i<elements.size();i++){
                // Null items and the literal empty string are skipped and leave no separator.
                if(elements.get(i)!=null && elements.get(i)!=""){
                    if(elements.get(i) instanceof List){
                        codedStr.append(encodeList((List)elements.get(i)));
                        codedStr.append("#");
                    }
                    else if(elements.get(i) instanceof Map){
                        codedStr.append(encodeMap((Map)elements.get(i)));
                        codedStr.append("#");
                    }
                    else{
                        codedStr.append(elements.get(i));
                        codedStr.append("#");
                    }
                }
            }
        }
        return "L"+codedStr.toString();
    }
    /**
     * 将Map类的对象转为String
     */
    public static String encodeMap(Map<?,?> elements){
        StringBuffer codedStr = new StringBuffer();
        // Entries with a null key or a null value are skipped.
        for (Object key: elements.keySet()) {
            if(key!=null){
                Object value = elements.get(key);
                if(value instanceof List){
                    codedStr.append(key.toString()+"#"+encodeList((List)value));
                    codedStr.append("|");
                }
                else if(value instanceof Map){
                    codedStr.append(key.toString()+"#"+encodeMap((Map)value));
                    codedStr.append("|");
                }
                else if(value!=null){
                    codedStr.append(key.toString()+"#"+value.toString());
                    codedStr.append("|");
                }
            }
        }
        return "M"+codedStr.toString();
    }
    /**
     * 将String 转为 Map<String,Object>
     */
    public static Map<String,Object> decodeMap(String srcStr){
        if(srcStr!=null && !srcStr.equals("")){
            // Drops the leading type letter; null or empty input yields null.
            srcStr = srcStr.substring(1);
        }
        else{
            return null;
        }

        Map<String,Object> elements = new HashMap<String,Object>();
        for(int i=0,j;i<srcStr.length();i=j+1){
            // An entry runs to the "|" that ends its value, so a nested list or map stays whole.
            String ele = srcStr.substring(i, j=end(srcStr, Math.max(i, srcStr.indexOf('#', i)+1), '|'));
            String[] keyValuePair = ele.split("#", 2);
            // Pieces without a "#" are dropped, and the text after the first "#" becomes the value.
            if(keyValuePair.length>=2){
                String key = keyValuePair[0];
                String value = keyValuePair[1];
                // The first letter of a value picks its type, so a plain string starting with "M"
                // or "L" is decoded as a nested map or list, which may take in the entries after it.
                if(value.startsWith("M")){
                    elements.put(key, decodeMap(value));
                }
                else if(value.startsWith("L")){
                    elements.put(key, decodeList(value));
                }
                else{
                    elements.put(key, value);
                }
            }
        }
        return elements;
    }
    /**
     * 将String 转为 List<Object>
     */
    public static List<Object> decodeList(String srcStr){
        if(srcStr!=null && !srcStr.equals("")){
            srcStr = srcStr.substring(1);
        }
        else{
            return null;
        }

        List<Object> elements = new ArrayList<Object>();
        // Each item ends at its "#", so "La#b#" yields [a, b] and "L" an empty list.
        for(int i=0,j;i<srcStr.length();i=j+1){
            String ele = srcStr.substring(i, j=end(srcStr, i, '#'));
            if(ele.startsWith("M")){
                elements.add(decodeMap(ele));
            }
            else if(ele.startsWith("L")){
                elements.add(decodeList(ele));
            }
            else{
                elements.add(ele);
            }
        }
        return elements;
    }
    /**
     * Index of the separator that ends the element at i, or the length: a nested list or map (a
     * leading "L" or "M") runs on until a separator stands where its next item would start.
     */
    private static int end(String s, int i, char separator){
        if(i<s.length() && (s.charAt(i)=='L' || s.charAt(i)=='M')){
            boolean list = s.charAt(i++)=='L';
            while(i<s.length() && s.charAt(i)!='#' && s.charAt(i)!='|'){
                i = list ? end(s, i, '#')+1 : end(s, Math.max(i, s.indexOf('#', i)+1), '|')+1;
            }
            return Math.min(i, s.length());
        }
        int end = s.indexOf(separator, i);
        return end<0 ? s.length() : end;
    }
}

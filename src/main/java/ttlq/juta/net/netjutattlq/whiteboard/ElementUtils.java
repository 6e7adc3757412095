/*
 * Converts whiteboard elements to and from Gson JSON, choosing the concrete class from the numeric
 * "type" field through GetElementClass. Decoding a single element returns null on any parse error
 * or unknown type. Decoding a list skips unknown types and keeps whatever was decoded before an
 * error. When encoding, an element whose type has no class is left out or gives null.
 * WhiteBoardHelper uses these methods to turn SDK element strings into BaseElement objects.
 */
package ttlq.juta.net.netjutattlq.whiteboard;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ElementUtils
{
    private static final String TAG = "ElementUtils";

    /** 将json字符串还原为某一个白板元素对象 */
    public static BaseElement CoverJsonToElement(String json)
    {
        // Any exception here, from malformed JSON, a root that is not an object or a missing
        // "type" field, yields null, so callers only need to test for null.
        try
        {
            JsonParser parser = new JsonParser();
            JsonElement jElement = parser.parse(json);
            Gson gson = new Gson();

            return CoverJsonToElement(gson, jElement);
        }
        catch (Exception ex)
        {
            Log.w(TAG, "invalid element json:" + ex);
            return null;
        }
    }

    /**
     * Unlike the string overload, this one catches nothing: a missing "type" field or an element
     * that is not an object throws to the caller.
     */
    public static BaseElement CoverJsonToElement(Gson gson, JsonElement json)
    {
        JsonObject jObj = json.getAsJsonObject();
        int e_type = jObj.get("type").getAsInt();
        Type type = GetElementClass(e_type);
        if ( type == null)
        {
            Log.w(TAG, "unknown element type:" + e_type);
            return null;
        }
        else
        {
            // Gson fills the class that the type maps to, so type 4 yields a HandPenElement with
            // its points restored.
            BaseElement e = gson.fromJson(json, type);
            return e;
        }
    }
    /** 将某一个白板元素对象转换为json字符串*/
    public static String CoverElementToJson(BaseElement e)
    {
        Gson gson = new Gson();
        // The class comes from the element's type field, not its runtime class. Passing that class
        // to Gson makes it write the subclass fields as well as the base ones.
        Type type = GetElementClass(e.type);
        if ( type == null)
        {
            Log.w(TAG, "unknown element type:" + e.type);
            return null;
        }
        else
        {
            String ejs = gson.toJson(e, type);
            return ejs;
        }
    }

    /** 将json字符串集合还原为白板元素对象集合*/
    public static ArrayList<BaseElement> CoverJsonToElementList(String json)
    {
        ArrayList<BaseElement> list = new ArrayList<BaseElement>();
        // An exception midway stops the loop, but the list keeps the elements decoded before it.
        // Input that is not a JSON array gives an empty list, not null.
        try
        {
            JsonParser parser = new JsonParser();
            JsonArray jArr = parser.parse(json).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement jEle : jArr)
            {
                JsonObject jObj = jEle.getAsJsonObject();
                int e_type = jObj.get("type").getAsInt();
                Type type = GetElementClass(e_type);
                // Unknown types are logged and skipped, so the result can be shorter than the
                // array.
                if ( type == null)
                    Log.w(TAG, "unknown element type:" + e_type);
                else
                    list.add((BaseElement)gson.fromJson(jEle, type));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return list;
    }
    /** 将白板元素对象集合转换为json字符串*/
    public static String CoverElementListToJson(ArrayList<BaseElement> list)
    {
        JsonArray jArr = new JsonArray();
        Gson gson = new Gson();
        for (BaseElement e : list)
        {
            Type type = GetElementClass(e.type);
            // An element with an unmapped type is left out of the array instead of failing the
            // whole list.
            if ( type == null)
            {
                Log.w(TAG, "unknown element type:" + e.type);
            }
            else
            {
                JsonElement jEle = gson.toJsonTree(e, type);
                jArr.add(jEle);
            }
        }
        String sVal = gson.toJson(jArr);
        return sVal;
    }
    //返回json与对应白板元素类型的关联
    public static Type GetElementClass(int eType)
    {
        // Only type 4 maps to a class; every other number returns null, which each caller treats
        // as an unknown element.
        switch (eType)
        {
            case 4:
                return HandPenElement.class;

            default:
                return null;
        }
    }
}

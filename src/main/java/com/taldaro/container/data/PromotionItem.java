/*
 * Holds one promotion entry (name, description, type, icon, banner and link). The entry is either
 * copied from a JSON object or left empty by the no-argument constructor so its fields can be set
 * directly. Each key is read only when present, so an absent key leaves its field null.
 */
package com.taldaro.container.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionItem {
    
    public String name;
    public String description;
    public String type;
    public String icon = null;
    public String banner = null;
    public String link;
    
    public PromotionItem() {
    }
    
    /**
     * All six keys are optional and read as strings, with numbers coerced to text.
     */
    public PromotionItem(JSONObject jo) {
        try {
            if (jo.has("name")) {
                this.name = jo.getString("name");
            }
            
            if (jo.has("description")) {
                this.description = jo.getString("description");
            }
            
            if (jo.has("type")) {
                this.type = jo.getString("type");
            }
            
            if (jo.has("icon")) {
                this.icon = jo.getString("icon");
            }
            
            if (jo.has("banner")) {
                this.banner = jo.getString("banner");
            }
            
            if (jo.has("link")) {
                this.link = jo.getString("link");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for Minecraft's Component: the text from the lang file of the key's mod, else the key.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.util.Map;

public record Component(String key) {
    public static Component translatable(String key) { return new Component(key); }

    public String getString() {
        var lang = ClassLoader.getSystemResourceAsStream("assets/" + key.split("\\.")[0] + "/lang/en_us.json");
        return lang == null ? key : new Gson().fromJson(new InputStreamReader(lang), Map.class).getOrDefault(key, key).toString();
    }
}

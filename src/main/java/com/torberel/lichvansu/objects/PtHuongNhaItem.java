/*
 * Holds one entry of a JSON result as four string fields that Gson fills from the keys named in
 * each @SerializedName, with plain getters and setters and no logic.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PtHuongNhaItem {

    @SerializedName("DirectionName")
    @Expose
    private String directionName;
    @SerializedName("DuNienName")
    @Expose
    private String duNienName;
    @SerializedName("CharacterName")
    @Expose
    private String characterName;
    @SerializedName("Content")
    @Expose
    private String content;

    public String getDirectionName() {
        return directionName;
    }

    public void setDirectionName(String directionName) {
        this.directionName = directionName;
    }

    public String getDuNienName() {
        return duNienName;
    }

    public void setDuNienName(String duNienName) {
        this.duNienName = duNienName;
    }

    public String getCharacterName() {
        return characterName;
    }

    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}

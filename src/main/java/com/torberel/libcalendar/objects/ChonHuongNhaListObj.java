/*
 * A mutable bean holding one entry: a numeric CharacterId and four text fields, each reached only
 * through its getter and setter. No constructor is declared, so the id starts at 0 and the texts
 * at null until set.
 */
package com.torberel.libcalendar.objects;

public class ChonHuongNhaListObj {
	
	private int CharacterId;
	private String CharacterName;
	private String Contents;
	private String DirectionName;	
	private String DuNienName;
	
	public int getCharacterId() {
		return CharacterId;
	}
	public void setCharacterId(int characterId) {
		CharacterId = characterId;
	}
	public String getCharacterName() {
		return CharacterName;
	}
	public void setCharacterName(String characterName) {
		CharacterName = characterName;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	public String getDirectionName() {
		return DirectionName;
	}
	public void setDirectionName(String directionName) {
		DirectionName = directionName;
	}
	public String getDuNienName() {
		return DuNienName;
	}
	public void setDuNienName(String duNienName) {
		DuNienName = duNienName;
	}
	
	

}

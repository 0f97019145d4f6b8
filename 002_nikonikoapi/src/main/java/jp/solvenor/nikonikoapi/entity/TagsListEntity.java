/*
 * Holds a domain string and an ordered list of tag entries; the list starts empty while domain
 * starts null. getTag() returns the list itself, and getTag(int) needs an index below size().
 */
package jp.solvenor.nikonikoapi.entity;

import java.util.LinkedList;

/**
 * タグ一覧を格納するエンティティです。
 * 
 */
public class TagsListEntity {

	/** APIマニュアル
	Domain videoとliveがあります
	*/
	private String domain;

	/** APIマニュアル
	tags の情報が含まれます。
	*/
	private LinkedList<TagEntity> Tag = new LinkedList<TagEntity>();

	
	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
	
	public LinkedList<TagEntity> getTag() {
		return Tag;
	}

	public void setTag(LinkedList<TagEntity> tag) {
		this.Tag = tag;
	}

	public void addTag(TagEntity tag) {
		this.Tag.add(tag);
	}

	public int size() {
		return Tag.size();
	}

	public TagEntity getTag(int intTag) {
		return Tag.get(intTag);
	}

}

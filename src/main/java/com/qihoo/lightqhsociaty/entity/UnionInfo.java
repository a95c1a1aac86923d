/*
 * One shared record of a union's id, name, logo, notice, player count, user id and game info,
 * reached through getInstance. Most accessors are synchronized on the instance, so a value written
 * on one thread is seen by reads on another; setGameInfo does not take the lock.
 */
package com.qihoo.lightqhsociaty.entity;

public class UnionInfo{
	
	private static UnionInfo instance = new UnionInfo();
	/**
	 * The private constructor leaves getInstance as the only way to reach the record.
	 */
	private UnionInfo(){
	}
	
	public static UnionInfo getInstance(){
		return instance;
	}
	
	private int id;
	public synchronized int getId(){
		return id;
	}
	public synchronized void setId(int id){
		this.id = id;
	}
	
	private volatile String name;
	private String logo;
	private String notice;
	private String playerCount;
	private long userId;

	public synchronized long getUserId(){
		return userId;
	}
	public synchronized void setUserId(long userId){
		this.userId = userId;
	}
	
	private GameInfo2 gameInfo;
	
	public void setGameInfo(GameInfo2 gameInfo){
		this.gameInfo = gameInfo;
	}
	
	public synchronized void setName(String name){
		this.name = name;
	}
	
	public synchronized void setLogo(String logo){
		this.logo = logo;
	}
	
	
	public synchronized void setPlayerCount(String playerCount){
		this.playerCount = playerCount;
	}
	public synchronized String getName(){
		return name;
	}
	public synchronized void setNotice(String notice){
		this.notice = notice;
	}
	public synchronized String getPlayerCount(){
		return playerCount;
	}
	
	public synchronized String getNotice(){
		return notice;
	}
	/**
	 * Includes id, name, logo, player count and user id, but not notice or game info.
	 */
	@Override
	public String toString() {
		return "UnionInfo{" +
				"id=" + id +
				", name='" + name + '\'' +
				", logo='" + logo + '\'' +
				", playerCnt='" + playerCount + '\'' +
				", userId=" + userId +
				'}';
	}
}

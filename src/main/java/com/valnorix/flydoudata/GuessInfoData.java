/*
 * Supplies the fixed question list for the guessing game. Each bean holds a four-character idiom
 * in strCN and its meaning in strContent.
 */
package com.valnorix.flydoudata;

import com.valnorix.flydoudatabase.InfoBeans;

import java.util.ArrayList;

// 猜成语题目：strCN为成语，strContent为释义
public class GuessInfoData {
	/**
	 * Builds a new list on every call, so a caller can change it without affecting later calls.
	 */
	public static ArrayList<InfoBeans> getGuessData() {
		ArrayList<InfoBeans> guessList = new ArrayList<InfoBeans>();

		InfoBeans infoBeans1 = new InfoBeans();
		// Each idiom must be exactly four characters to match GuessActivity's four answer cells.
		// The characters of the other nine idioms supply the grid's decoys.
		infoBeans1.strCN = "画蛇添足";
		infoBeans1.strContent = "比喻做了多余的事，非但无益，反而不合适。";
		guessList.add(infoBeans1);

		InfoBeans infoBeans2 = new InfoBeans();
		infoBeans2.strCN = "守株待兔";
		infoBeans2.strContent = "比喻死守狭隘经验，不知变通，或妄想不劳而获。";
		guessList.add(infoBeans2);

		InfoBeans infoBeans3 = new InfoBeans();
		infoBeans3.strCN = "亡羊补牢";
		infoBeans3.strContent = "比喻出了问题以后及时想办法补救，免得再受损失。";
		guessList.add(infoBeans3);

		InfoBeans infoBeans4 = new InfoBeans();
		infoBeans4.strCN = "井底之蛙";
		infoBeans4.strContent = "比喻见识狭窄、目光短浅的人。";
		guessList.add(infoBeans4);

		InfoBeans infoBeans5 = new InfoBeans();
		infoBeans5.strCN = "对牛弹琴";
		infoBeans5.strContent = "比喻对不懂道理的人讲道理，或说话不看对象。";
		guessList.add(infoBeans5);

		InfoBeans infoBeans6 = new InfoBeans();
		infoBeans6.strCN = "掩耳盗铃";
		infoBeans6.strContent = "比喻自己欺骗自己，明明掩盖不了的事偏要设法掩盖。";
		guessList.add(infoBeans6);

		InfoBeans infoBeans7 = new InfoBeans();
		infoBeans7.strCN = "刻舟求剑";
		infoBeans7.strContent = "比喻拘泥成法，不懂得根据情况的变化而改变看法或做法。";
		guessList.add(infoBeans7);

		InfoBeans infoBeans8 = new InfoBeans();
		infoBeans8.strCN = "拔苗助长";
		infoBeans8.strContent = "比喻违反事物发展的规律，急于求成，反而把事情弄糟。";
		guessList.add(infoBeans8);

		InfoBeans infoBeans9 = new InfoBeans();
		infoBeans9.strCN = "狐假虎威";
		infoBeans9.strContent = "比喻依仗别人的势力来欺压人。";
		guessList.add(infoBeans9);

		InfoBeans infoBeans10 = new InfoBeans();
		infoBeans10.strCN = "胸有成竹";
		infoBeans10.strContent = "比喻做事之前已有通盘考虑，心里很有把握。";
		guessList.add(infoBeans10);

		// The order is fixed, so the game always starts with the first entry and cycles through
		// the list in this order.
		return guessList;
	}
}

/*
 * Builds a fixed list of fifteen idiom categories in memory, without touching the database. Each
 * entry is an InfoBeans whose strCN holds the Chinese category label, strTitle its pinyin with
 * tone marks, and strContent the web address of that category's page. These are the same three
 * fields that DBDaoUtils.getInfo fills from the chengyuinfo table.
 */
package com.valnorix.flydoudata;

import com.valnorix.flydoudatabase.InfoBeans;

import java.util.ArrayList;

public class MainInfoData {
	public static ArrayList<InfoBeans> getMainType() {
		// A new list is built on every call, so callers may reorder or edit it without changing
		// what the next call returns.
		ArrayList<InfoBeans> mainList = new ArrayList<InfoBeans>();
		
		// Entries appear in the order they are added below, not in the order of the numbers in the
		// variable names; infoBeans7, for example, becomes the second entry.
		InfoBeans infoBeans1 = new InfoBeans();
		infoBeans1.strCN = "拼音检索成语";
		infoBeans1.strTitle = "pīn yīn jiǎn suǒ chéng yǔ";
		infoBeans1.strContent = "http://www.leleketang.com/chengyu/cat15-1.shtml";
    	mainList.add(infoBeans1);
    	
    	InfoBeans infoBeans7 = new InfoBeans();
    	infoBeans7.strCN = "语文大纲";
    	infoBeans7.strTitle = "yǔ wén dà gāng";
    	infoBeans7.strContent = "http://www.leleketang.com/chengyu/cat26-1.shtml";
    	mainList.add(infoBeans7);
    	
    	InfoBeans infoBeans3 = new InfoBeans();
    	infoBeans3.strCN = "十二生肖成语";
    	infoBeans3.strTitle = "shí èr shēng xiāo chéng yǔ";
    	infoBeans3.strContent = "http://www.leleketang.com/chengyu/cat12-1.shtml";
    	mainList.add(infoBeans3);
    	
    	InfoBeans infoBeans10 = new InfoBeans();
    	infoBeans10.strCN = "特殊成语";
    	infoBeans10.strTitle = "tè shū chéng yǔ";
    	infoBeans10.strContent = "http://www.leleketang.com/chengyu/cat24-1.shtml";
    	mainList.add(infoBeans10);
    	
    	InfoBeans infoBeans11 = new InfoBeans();
    	infoBeans11.strCN = "关于名人的成语";
    	infoBeans11.strTitle = "guān yú míng rén de chéng yǔ";
    	infoBeans11.strContent = "http://www.leleketang.com/chengyu/cat7-1.shtml";
    	mainList.add(infoBeans11);
    	
    	InfoBeans infoBeans2 = new InfoBeans();
    	infoBeans2.strCN = "数字开头的成语";
    	infoBeans2.strTitle = "shù zì kāi tóu de chéng yǔ";
    	infoBeans2.strContent = "http://www.leleketang.com/chengyu/cat19-1.shtml";
    	mainList.add(infoBeans2);
    	
    	InfoBeans infoBeans4 = new InfoBeans();
    	infoBeans4.strCN = "关于山水的成语";
    	infoBeans4.strTitle = "guān yú shān shuǐ de chéng yǔ";
    	infoBeans4.strContent = "http://www.leleketang.com/chengyu/cat9-1.shtml";
    	mainList.add(infoBeans4);
    	
    	InfoBeans infoBeans6 = new InfoBeans();
    	infoBeans6.strCN = "描写天气的成语";
    	infoBeans6.strTitle = "miáo xiě tiān qì de chéng yǔ";
    	infoBeans6.strContent = "http://www.leleketang.com/chengyu/cat16-1.shtml";
    	mainList.add(infoBeans6);
    	
    	InfoBeans infoBeans8 = new InfoBeans();
    	infoBeans8.strCN = "描写季节的成语";
    	infoBeans8.strTitle = "miáo xiě jì jié de chéng yǔ";
    	infoBeans8.strContent = "http://www.leleketang.com/chengyu/cat17-1.shtml";
    	mainList.add(infoBeans8);
    	
    	InfoBeans infoBeans9 = new InfoBeans();
    	infoBeans9.strCN = "描写景物的成语";
    	infoBeans9.strTitle = "miáo xiě jǐng wù de chéng yǔ";
    	infoBeans9.strContent = "http://www.leleketang.com/chengyu/cat18-1.shtml";
    	mainList.add(infoBeans9);
    	
    	InfoBeans infoBeans12 = new InfoBeans();
    	infoBeans12.strCN = "其他动物成语";
    	infoBeans12.strTitle = "qí tā dòng wù chéng yǔ";
    	infoBeans12.strContent = "http://www.leleketang.com/chengyu/cat11-1.shtml";
    	mainList.add(infoBeans12);
    	
    	
    	
    	// The jump in numbering after infoBeans12 has no effect on the list: infoBeans31, 32 and
    	// 35 become entries twelve, thirteen and fourteen.
    	InfoBeans infoBeans31 = new InfoBeans();
    	infoBeans31.strCN = "热点话题成语";
    	infoBeans31.strTitle = "rè diǎn huà tí chéng yǔ";
    	infoBeans31.strContent = "http://www.leleketang.com/chengyu/cat23-1.shtml";
    	mainList.add(infoBeans31);
    	
    	InfoBeans infoBeans32 = new InfoBeans();
    	infoBeans32.strCN = "关于名著的成语";
    	infoBeans32.strTitle = "guān yú míng zhe de chéng yǔ";
    	infoBeans32.strContent = "http://www.leleketang.com/chengyu/cat8-1.shtml";
    	mainList.add(infoBeans32);
    	
    	InfoBeans infoBeans35 = new InfoBeans();
    	infoBeans35.strCN = "朝代成语";
    	infoBeans35.strTitle = "cháo dài chéng yǔ";
    	infoBeans35.strContent = "http://www.leleketang.com/chengyu/cat22-1.shtml";
    	mainList.add(infoBeans35);
    	
    	// infoBeans5 is added last, which makes it the fifteenth entry, at index 14.
    	InfoBeans infoBeans5 = new InfoBeans();
    	infoBeans5.strCN = "成语结构";
    	infoBeans5.strTitle = "chéng yǔ jié gòu";
    	infoBeans5.strContent = "http://www.leleketang.com/chengyu/cat14-1.shtml";
    	mainList.add(infoBeans5);
		// The result is never null or empty, and its size is always 15.
		return mainList;
	}
}

/*
 * Scrapes idiom list pages, idiom detail pages and category tag lists with Jsoup, stores what it
 * finds through DBDaoUtils, and hands the results to a caller-supplied Handler; it also starts
 * text-to-speech for one detail entry. The non-refresh fetchers run on a new thread of their own,
 * while the refresh variants run on the calling thread and also delete the matching stored rows
 * before inserting again. Every fetcher ends with sendResult, which merges the collected beans
 * into the caller's list on the Handler's thread and delivers MSG_RESULT; getPlay instead sends
 * MSG_PLAY carrying the synthesizer's return code. The static isWebConnect flag is shared by all
 * methods and records whether the last fetch got a document or the last speech start succeeded.
 */
package com.valnorix.flydoudoc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ant.liao.GifView;
import com.valnorix.flydouchengyu.TypeActivity;
import com.valnorix.flydoudatabase.ContentBeans;
import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydouspeech.util.Speech;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetWebInfo {

	/**
	 * Written by whichever fetch or speech call finished last, from worker threads and calling
	 * threads alike; false after a failed download or speech error, true once a page was parsed
	 * (even one with no matching elements) or speech started.
	 */
	public static boolean isWebConnect = false;

	/**
	 * Message.what values: MSG_RESULT arrives with the merged list as obj, MSG_PLAY with the
	 * Integer return code of startSpeaking.
	 */
	public static final int MSG_RESULT = 1;
	public static final int MSG_PLAY = 2;
	
	/**
	 * Fetches one search-result page on a new thread, turns each idiom_list block into a
	 * ContentBeans tagged with strType, and reports only the entries not already stored for that
	 * name, link and type; list itself is only touched later on the Handler's thread.
	 */
	public static void getSearchWebInfo(final Context mcontext,
			final String url, final ArrayList<ContentBeans> list,final String strType
			,final Handler mhandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Document doc = null;
				// 这次获取的时间，存进每条记录
				String strDate = new Date().toLocaleString();
				// 新内容先收在 found 里，由 sendResult 在主线程并入显示中的 list
				ArrayList<ContentBeans> found = new ArrayList<ContentBeans>();
				try {
					// A desktop-style user agent and a 9-second timeout; any IOException leaves
					// doc null, which is the failure signal checked next.
					doc = Jsoup.connect(url).userAgent("Mozilla")
							.timeout(9000).get();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Even on failure the code falls through to sendResult with an empty found list,
				// so the handler still gets MSG_RESULT and the list is unchanged.
				if (doc == null) {
					isWebConnect = false;
				} else {
					String strContentA = "";
					String strContentB = "";
					String strContentC = "";
					String strContentHref = "";
					String strNextHref = "";
					// Only the first wrapper_right element is parsed; without it nothing is
					// collected, but the fetch still counts as connected.
					Elements elemContent = doc.getElementsByClass("wrapper_right");
					if (elemContent != null && elemContent.size() > 0) {
						// The next-page link is copied into every record of this page so a later
						// fetch can continue from it; it stays empty when the page has no p_next
						// element.
						Elements elemPage = elemContent.get(0).getElementsByClass("p_next"); 
						if (elemPage != null && elemPage.size() > 0) {
							strNextHref = elemPage.attr("href"); 
							if (!strNextHref.equals("")&&strNextHref != null) {
								// Relative links are made absolute: one that already contains the
								// chengyu path only needs the site root, any other gets the root
								// plus that path segment (here without a trailing slash, unlike
								// the category pages).
								if (strNextHref.contains("/chengyu")) {
									strNextHref = "http://www.leleketang.com" + strNextHref;
								}else {
									strNextHref = "http://www.leleketang.com/chengyu" + strNextHref;
								}
							}
						}
						// Search results sit in the list_border container; only its first match is
						// read.
						Elements elemInfo = elemContent.get(0).getElementsByClass("list_border"); 
						if (elemInfo != null && elemInfo.size() > 0) {
							Elements elems = elemInfo.get(0).getElementsByClass("idiom_list"); 
							DBDaoUtils dbDaoUtils = new DBDaoUtils(mcontext);
							// Per item, the title block gives name and link, the pinyin block the
							// reading, the explain block the meaning and the tags block the
							// labels; a missing block leaves its field empty.
							for (int i = 0; i < elems.size(); i++) {
								ContentBeans content = new ContentBeans();
								Elements elemAT = elems.get(i).getElementsByClass("idiom_list_title"); 
								Elements elemAP = elems.get(i).getElementsByClass("idiom_list_pinyin"); 
								if (elemAT != null && elemAT.size() > 0
										) {
									strContentA = elemAT.get(0).text();
									// Elements.attr returns the href of the first title element
									// that has one, which is appended to the site's chengyu path.
									strContentHref = "http://www.leleketang.com/chengyu/" + elemAT.attr("href") ;
								}else {
									strContentA = "";
									strContentHref = "";
								}
								content.strCN = strContentA;
								if (elemAP != null && elemAP.size() > 0) {
									content.strEN = elemAP.get(0).text();
									// The display title becomes name plus four spaces plus pinyin,
									// so a name n with pinyin p gives "n    p"; strCN keeps the
									// bare name.
									strContentA = strContentA + "    " + content.strEN;
								}else {
									content.strEN = "";
								}
								Elements elemB = elems.get(i).getElementsByClass("idiom_list_explain"); 
								Elements elemC = elems.get(i).getElementsByClass("idiom_list_tags"); 
								if (elemB != null && elemB.size() > 0) {
									strContentB = elemB.get(0).text();
								}else {
									strContentB = "";
								}
								if (elemC != null && elemC.size() > 0) {
									Elements elemCA = elemC.get(0).getElementsByTag("a"); 
									// Joins the text of every tag link except the last, each
									// preceded by four spaces: links a, b, c give "    a    b",
									// and a single link gives an empty string.
									for (int j = 0; j < elemCA.size()-1; j++) {
										strContentC =strContentC+"    "+ elemCA.get(j).text();
									}
								}else {
									strContentC = "";
								}
								content.strTitle = strContentA;
								content.strHref = strContentHref;
								content.strContent = strContentB;
								content.strTips = strContentC;
								content.strNextHref = strNextHref;
								content.strDate = strDate;
								// A count of zero for this name, link and type means the entry is
								// new, so it is both shown and stored; already-stored entries are
								// skipped entirely, which keeps them out of the visible list
								// across pages.
								if (dbDaoUtils.getContentByMore(Speech.getArrTogether(content.strCN, content.strHref, strType)) <= 0) {
							found.add(content);
							
							dbDaoUtils.insertContent(content.strCN, content.strEN,content.strTitle, content.strHref, content.strContent, content.strTips, strType, strNextHref, strDate);
								}
								// strContentC is appended to rather than assigned, so it must be
								// reset before the next item or tags would pile up.
								strContentC = "";
							}
						}
					}
					// Set even when no list was found on the page: it only means the download
					// succeeded.
					isWebConnect = true;
				}
				sendResult(mhandler, list, found, false);
			}
		}).start();
	}

	/**
	 * Fetches an idiom's detail page on a new thread; each idiom_explain_detail section becomes an
	 * InfoBeans whose title is its span text and whose content is its idiom_detail_content text,
	 * all tied to strcn.
	 */
	public static void GetInfoWebInfo(final Context mcontext,
			final String url,final String strcn, final ArrayList<InfoBeans> list,final Handler mhandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Document doc = null;
				// 新内容先收在 found 里，由 sendResult 在主线程并入显示中的 list
				ArrayList<InfoBeans> found = new ArrayList<InfoBeans>();
				try {
					doc = Jsoup.connect(url).userAgent("Mozilla")
							.timeout(9000).get();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (doc == null) {
					isWebConnect = false;
				} else {
					String strGetTitle = "";
					String strGetContent = "";
					Elements elemContent = doc.getElementsByClass("idiom_explain_detail");
					if (elemContent != null && elemContent.size() > 0) {
						DBDaoUtils dbDaoUtils = new DBDaoUtils(mcontext);
						for (int i = 0; i < elemContent.size(); i++) {
							InfoBeans info = new InfoBeans();
							// Elements.text() joins the text of all matching spans with spaces,
							// not just the first.
							Elements elemData = elemContent.get(i).getElementsByTag("span"); 
							if (elemData != null && elemData.size() > 0) {
								strGetTitle= elemData.text();
							}
							elemData = elemContent.get(i).getElementsByClass("idiom_detail_content"); 
							if (elemData != null && elemData.size() > 0) {
								strGetContent = elemData.text();
							}
							info.strTitle = strGetTitle;
							info.strContent = strGetContent;
							info.strCN = strcn;
							// Stores the section only if no row exists for this title and idiom,
							// but unlike list pages every section is added to found, so the caller
							// sees the whole page even when it was stored before.
							if (dbDaoUtils.getInfoByTogether(Speech.getArrTwo(strGetTitle, strcn)) <= 0) {
								dbDaoUtils.insertInfo(strGetTitle, strGetContent,strcn);
							}
							found.add(info);
							// Reset because a section missing a span or content block would
							// otherwise inherit the previous section's value.
							strGetTitle = "";
							strGetContent = "";
						}
					}
					isWebConnect = true;
				}
				sendResult(mhandler, list, found, false);
			}
		}).start();
	}

	/**
	 * Fetches a category page on a new thread; besides idiom items, stored under strcontentcn, it
	 * fills the shared TypeActivity.listType with the category tags, tagging each with strcn.
	 */
	public static void GetTypeWebInfo(final Context mcontext,
			final String url, final ArrayList<ContentBeans> list,final String strcn,final String strcontentcn,
			final Handler mhandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Document doc = null;
				// 这次获取的时间，存进每条记录
				String strDate = new Date().toLocaleString();
				// 新内容先收在 found 里，由 sendResult 在主线程并入显示中的 list
				ArrayList<ContentBeans> found = new ArrayList<ContentBeans>();
				try {
					doc = Jsoup.connect(url).userAgent("Mozilla")
							.timeout(9000).get();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (doc == null) {
					isWebConnect = false;
				} else {
					DBDaoUtils dbDaoUtils = new DBDaoUtils(mcontext);
					// Categories are parsed only while the shared list is empty, so later pages
					// reuse the first load.
					if (TypeActivity.listType.size() <= 0) {
						Elements elemLeft = doc.getElementsByClass("wrapper_left"); 
						if (elemLeft != null && elemLeft.size() > 0) {
							Elements elemList = elemLeft.get(0).getElementsByClass("tag_list"); 
							if (elemList != null && elemList.size() > 0) {
								Elements elemA = elemList.get(0).getElementsByTag("a"); 
								if (elemA.size()>1) {
									// Starts at index 1, skipping the first tag link; each
									// remaining link yields a category whose title is the link
									// text and whose content is the absolute link.
									for (int i = 1; i < elemA.size(); i++) {
										String strTypeHref =  elemA.get(i).attr("href"); 
										if (!strTypeHref.equals("")&&strTypeHref != null) {
											strTypeHref = "http://www.leleketang.com/chengyu/" +strTypeHref ;
										}
										InfoBeans info = new InfoBeans();
										info.strTitle = elemA.get(i).text();
										info.strContent = strTypeHref;
										info.strCN = strcn;
										TypeActivity.listType.add(info);
										// Every tag is added to listType, but it is stored only
										// when no type row with that title exists yet.
										if (dbDaoUtils.getTypeByCN(Speech.getArrType("", info.strTitle)) <= 0) {
											dbDaoUtils.insertType(info.strTitle, info.strContent,info.strCN);
										}
									}
								}
							}
						}
					}
					
					String strContentA = "";
					String strContentB = "";
					String strContentC = "";
					String strContentHref = "";
					String strNextHref = "";
					Elements elemContent = doc.getElementsByClass("wrapper_right");
					if (elemContent != null && elemContent.size() > 0) {
						Elements elemPage = elemContent.get(0).getElementsByClass("p_next"); 
						if (elemPage != null && elemPage.size() > 0) {
							strNextHref = elemPage.attr("href"); 
							if (!strNextHref.equals("")&&strNextHref != null) {
								if (strNextHref.contains("/chengyu")) {
									strNextHref = "http://www.leleketang.com" + strNextHref;
								}else {
									strNextHref = "http://www.leleketang.com/chengyu/" + strNextHref;
								}
							}
						}
						// Category pages keep items in list_items rather than the search page's
						// list_border; the per-item parsing below matches getSearchWebInfo.
						Elements elemInfo = elemContent.get(0).getElementsByClass("list_items"); 
						if (elemInfo != null && elemInfo.size() > 0) {
							Elements elems = elemInfo.get(0).getElementsByClass("idiom_list"); 
							for (int i = 0; i < elems.size(); i++) {
								ContentBeans content = new ContentBeans();
								Elements elemAT = elems.get(i).getElementsByClass("idiom_list_title"); 
								Elements elemAP = elems.get(i).getElementsByClass("idiom_list_pinyin"); 
								if (elemAT != null && elemAT.size() > 0) {
									strContentA = elemAT.get(0).text();
									strContentHref = "http://www.leleketang.com/chengyu/" + elemAT.attr("href") ;
								}else {
									strContentA = "";
									strContentHref = "";
								}
								content.strCN = strContentA;
								if (elemAP != null && elemAP.size() > 0) {
									content.strEN = elemAP.get(0).text();
									strContentA = strContentA + "    " + content.strEN;
								}
								Elements elemB = elems.get(i).getElementsByClass("idiom_list_explain"); 
								Elements elemC = elems.get(i).getElementsByClass("idiom_list_tags"); 
								if (elemB != null && elemB.size() > 0) {
									strContentB = elemB.get(0).text();
								}else {
									strContentB = "";
								}
								if (elemC != null && elemC.size() > 0) {
									Elements elemCA = elemC.get(0).getElementsByTag("a"); 
									for (int j = 0; j < elemCA.size()-1; j++) {
										strContentC =strContentC+"    "+ elemCA.get(j).text();
									}
								}else {
									strContentC = "";
								}
								content.strTitle = strContentA;
								content.strHref = strContentHref;
								content.strContent = strContentB;
								content.strTips = strContentC;
								content.strNextHref = strNextHref;
								content.strDate = strDate;
								if (dbDaoUtils.getContentByMore(Speech.getArrTogether(content.strCN, content.strHref, strcontentcn)) <= 0) {
							found.add(content);
							
							dbDaoUtils.insertContent(content.strCN, content.strEN, content.strTitle, content.strHref, content.strContent, content.strTips, strcontentcn, strNextHref, strDate);
								}
								strContentC = "";
							}
						}
					}
					isWebConnect = true;
				}
				sendResult(mhandler, list, found, false);
			}
		}).start();
	}
	
	/**
	 * Shows the loading animation, then on a new thread reads item i's content aloud with the
	 * supplied synthesizer and listener; i must be a valid index into list.
	 */
	public static void getPlay(final Context mcontext,
			final int i,final GifView gv,final ArrayList<InfoBeans> list,final SpeechSynthesizer mTts
			,final SynthesizerListener mTtsListener,final Handler mhandler){
		// Runs on the caller's thread before the worker starts, so the caller must be on the UI
		// thread to touch the view.
		gv.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// isWebConnect doubles here as the speech outcome: false until startSpeaking
				// reports success.
				isWebConnect = false;
				String text = list.get(i).strContent;
				Speech.setPlayParam(mcontext, mTts);
				// startSpeaking returns a status code without waiting for the audio; playback
				// progress goes to mTtsListener.
				int code = mTts.startSpeaking(text, mTtsListener);

				if (code != ErrorCode.SUCCESS) {
					if(code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED){
						Speech.showTips(mcontext, "语音合成失败,错误码: " + code);
					}else {
						Speech.showTips(mcontext, "语音合成失败,错误码: " + code);
					}
					isWebConnect = false;
				}else {
					isWebConnect = true;
				}
				// Sent whether or not speech started, so the handler must compare obj with
				// ErrorCode.SUCCESS.
				Message msg = Message.obtain();
				msg.what = MSG_PLAY;
				msg.obj = code;
				mhandler.sendMessage(msg);
			}
		}).start();
	}
	
	
	
	/**
	 * Refresh version of GetTypeWebInfo that runs on the calling thread, so it must be called off
	 * the main thread, where Android refuses network access. It always rebuilds the categories
	 * and, when the item list is present, replaces the stored items of strcontentcn.
	 */
	public static void GetRefreshTypeWebInfo(final Context mcontext,
			final String url, final ArrayList<ContentBeans> list,final String strcn,final String strcontentcn,
			final Handler mhandler) {
			Document doc = null;
			// 这次获取的时间，存进每条记录
			String strDate = new Date().toLocaleString();
			// 新内容先收在 found 里，由 sendResult 在主线程并入显示中的 list
			ArrayList<ContentBeans> found = new ArrayList<ContentBeans>();
			boolean clear = false;
			try {
				doc = Jsoup.connect(url).userAgent("Mozilla")
					.timeout(9000).get();
				} catch (IOException e) {
				e.printStackTrace();
			}
			if (doc == null) {
				isWebConnect = false;
			} else {
				DBDaoUtils dbDaoUtils = new DBDaoUtils(mcontext); 
				// Categories are dropped from memory and from the database (rows matched by strcn)
				// as soon as the page downloads, so the size check below is always true and they
				// are reloaded from this page.
				TypeActivity.listType.clear();
				dbDaoUtils.deleteType(Speech.getArrType("", strcn));
				if (TypeActivity.listType.size() <= 0) {
					Elements elemLeft = doc.getElementsByClass("wrapper_left"); 
					if (elemLeft != null && elemLeft.size() > 0) {
						Elements elemList = elemLeft.get(0).getElementsByClass("tag_list"); 
						if (elemList != null && elemList.size() > 0) {
							Elements elemA = elemList.get(0).getElementsByTag("a"); 
							if (elemA.size()>1) {
								for (int i = 1; i < elemA.size(); i++) {
									String strTypeHref =  elemA.get(i).attr("href"); 
									if (!strTypeHref.equals("")&&strTypeHref != null) {
										strTypeHref = "http://www.leleketang.com/chengyu/" +strTypeHref ;
									}
									InfoBeans info = new InfoBeans();
									info.strTitle = elemA.get(i).text();
									info.strContent = strTypeHref;
									info.strCN = strcn;
									TypeActivity.listType.add(info);
									if (dbDaoUtils.getTypeByCN(Speech.getArrType("", info.strTitle)) <= 0) {
										dbDaoUtils.insertType(info.strTitle, info.strContent,info.strCN);
									}
								}
							}
						}
					}
				}
				String strContentA = "";
				String strContentB = "";
				String strContentC = "";
				String strContentHref = "";
				String strNextHref = "";
				Elements elemContent = doc.getElementsByClass("wrapper_right");
				if (elemContent != null && elemContent.size() > 0) {
					Elements elemPage = elemContent.get(0).getElementsByClass("p_next"); 
					if (elemPage != null && elemPage.size() > 0) {
						strNextHref = elemPage.attr("href"); 
						if (!strNextHref.equals("")&&strNextHref != null) {
							if (strNextHref.contains("/chengyu")) {
								strNextHref = "http://www.leleketang.com" + strNextHref;
							}else {
								strNextHref = "http://www.leleketang.com/chengyu/" + strNextHref;
							}
						}
					}
					Elements elemInfo = elemContent.get(0).getElementsByClass("list_items"); 
					if (elemInfo != null && elemInfo.size() > 0) {
						Elements elems = elemInfo.get(0).getElementsByClass("idiom_list"); 
						// clear and the deletion happen only once the item container is found, so
						// a page that lacks it keeps the old items both in the list and in
						// storage.
						clear = true;
						dbDaoUtils.deleteContent(Speech.getArrType("", strcontentcn));
										
					for (int i = 0; i < elems.size(); i++) {
								ContentBeans content = new ContentBeans();
								Elements elemAT = elems.get(i).getElementsByClass("idiom_list_title"); 
								Elements elemAP = elems.get(i).getElementsByClass("idiom_list_pinyin"); 
								if (elemAT != null && elemAT.size() > 0) {
									strContentA = elemAT.get(0).text();
									strContentHref = "http://www.leleketang.com/chengyu/" + elemAT.attr("href") ;
								}else {
									strContentA = "";
									strContentHref = "";
								}
								content.strCN = strContentA;
								if (elemAP != null && elemAP.size() > 0) {
									content.strEN = elemAP.get(0).text();
									strContentA = strContentA + "    " + content.strEN;
								}
								Elements elemB = elems.get(i).getElementsByClass("idiom_list_explain"); 
								Elements elemC = elems.get(i).getElementsByClass("idiom_list_tags"); 
								if (elemB != null && elemB.size() > 0) {
									strContentB = elemB.get(0).text();
								}else {
									strContentB = "";
								}
								if (elemC != null && elemC.size() > 0) {
									Elements elemCA = elemC.get(0).getElementsByTag("a"); 
									for (int j = 0; j < elemCA.size()-1; j++) {
										strContentC =strContentC+"    "+ elemCA.get(j).text();
									}
								}else {
									strContentC = "";
								}
								content.strTitle = strContentA;
								content.strHref = strContentHref;
								content.strContent = strContentB;
								content.strTips = strContentC;
								content.strNextHref = strNextHref;
								content.strDate = strDate;
								// After the deletion every item counts as new unless the page
								// repeats one, so found normally holds the whole page and replaces
								// the list.
								if (dbDaoUtils.getContentByMore(Speech.getArrTogether(content.strCN, content.strHref, strcontentcn)) <= 0) {
							found.add(content);
							
							dbDaoUtils.insertContent(content.strCN, content.strEN, content.strTitle, content.strHref, content.strContent, content.strTips, strcontentcn, strNextHref, strDate);
								}
								strContentC = "";
							}
						}
					}
					isWebConnect = true;
				}
				sendResult(mhandler, list, found, clear);
	}
	
	/**
	 * Refresh version of getSearchWebInfo on the calling thread: stored rows of strType are
	 * deleted and the visible list cleared before this page's results go in.
	 */
	public static void getRefreshSearchWebInfo(final Context mcontext,
			final String url, final ArrayList<ContentBeans> list,final String strType
			,final Handler mhandler) {
			Document doc = null;
			// 这次获取的时间，存进每条记录
			String strDate = new Date().toLocaleString();
			// 新内容先收在 found 里，由 sendResult 在主线程并入显示中的 list
			ArrayList<ContentBeans> found = new ArrayList<ContentBeans>();
			boolean clear = false;
			try {
				doc = Jsoup.connect(url).userAgent("Mozilla")
						.timeout(9000).get();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (doc == null) {
				isWebConnect = false;
			} else {
				String strContentA = "";
				String strContentB = "";
				String strContentC = "";
				String strContentHref = "";
				String strNextHref = "";
				Elements elemContent = doc.getElementsByClass("wrapper_right");
				if (elemContent != null && elemContent.size() > 0) {
					Elements elemPage = elemContent.get(0).getElementsByClass("p_next"); 
					if (elemPage != null && elemPage.size() > 0) {
						strNextHref = elemPage.attr("href"); 
						if (!strNextHref.equals("")&&strNextHref != null) {
							if (strNextHref.contains("/chengyu")) {
								strNextHref = "http://www.leleketang.com" + strNextHref;
							}else {
								strNextHref = "http://www.leleketang.com/chengyu" + strNextHref;
							}
						}
					}
					Elements elemInfo = elemContent.get(0).getElementsByClass("list_border"); 
					if (elemInfo != null && elemInfo.size() > 0) {
						Elements elems = elemInfo.get(0).getElementsByClass("idiom_list"); 
						DBDaoUtils dbDaoUtils = new DBDaoUtils(mcontext); 
						// As in the category refresh, nothing is deleted or cleared unless the
						// list_border container was found.
						clear = true;
						dbDaoUtils.deleteContent(Speech.getArrType("", strType));
						for (int i = 0; i < elems.size(); i++) {
							ContentBeans content = new ContentBeans();
								Elements elemAT = elems.get(i).getElementsByClass("idiom_list_title"); 
								Elements elemAP = elems.get(i).getElementsByClass("idiom_list_pinyin"); 
								if (elemAT != null && elemAT.size() > 0) {
									strContentA = elemAT.get(0).text();
									strContentHref = "http://www.leleketang.com/chengyu/" + elemAT.attr("href") ;
								}else {
									strContentA = "";
									strContentHref = "";
								}
								content.strCN = strContentA;
								if (elemAP != null && elemAP.size() > 0) {
									content.strEN = elemAP.get(0).text();
									strContentA = strContentA + "    " + content.strEN;
								}else {
									content.strEN = "";
								}
								Elements elemB = elems.get(i).getElementsByClass("idiom_list_explain"); 
								Elements elemC = elems.get(i).getElementsByClass("idiom_list_tags"); 
								if (elemB != null && elemB.size() > 0) {
									strContentB = elemB.get(0).text();
								}else {
									strContentB = "";
								}
								if (elemC != null && elemC.size() > 0) {
									Elements elemCA = elemC.get(0).getElementsByTag("a"); 
									for (int j = 0; j < elemCA.size()-1; j++) {
										strContentC =strContentC+"    "+ elemCA.get(j).text();
									}
								}else {
									strContentC = "";
								}
								content.strTitle = strContentA;
								content.strHref = strContentHref;
								content.strContent = strContentB;
								content.strTips = strContentC;
								content.strNextHref = strNextHref;
								content.strDate = strDate;
								if (dbDaoUtils.getContentByMore(Speech.getArrTogether(content.strCN, content.strHref, strType)) <= 0) {
							found.add(content);
							
							dbDaoUtils.insertContent(content.strCN, content.strEN,content.strTitle, content.strHref, content.strContent, content.strTips, strType, strNextHref, strDate);
								}
								strContentC = "";
							}
						}
					}
					isWebConnect = true;
				}
				sendResult(mhandler, list, found, clear);
	}
	
	
	
	/**
	 * Refresh version of GetInfoWebInfo on the calling thread: if any detail section exists, the
	 * stored sections of strcn are deleted and the list is replaced with this page's sections.
	 */
	public static void GetRefreshInfoWebInfo(final Context mcontext,
			final String url,final String strcn, final ArrayList<InfoBeans> list,final Handler mhandler) {
				Document doc = null;
				// 新内容先收在 found 里，由 sendResult 在主线程并入显示中的 list
				ArrayList<InfoBeans> found = new ArrayList<InfoBeans>();
				boolean clear = false;
				try {
					doc = Jsoup.connect(url).userAgent("Mozilla")
							.timeout(9000).get();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (doc == null) {
					isWebConnect = false;
				} else {
					String strGetTitle = "";
					String strGetContent = "";
					Elements elemContent = doc.getElementsByClass("idiom_explain_detail");
					if (elemContent != null && elemContent.size() > 0) {
						DBDaoUtils dbDaoUtils = new DBDaoUtils(mcontext);
						clear = true;
						// Deleting first means the existence check below finds no rows, so every
						// section is inserted again with its current text.
						dbDaoUtils.deleteinfo(Speech.getArrType("", strcn));
						for (int i = 0; i < elemContent.size(); i++) {
							InfoBeans info = new InfoBeans();
							Elements elemData = elemContent.get(i).getElementsByTag("span"); 
							if (elemData != null && elemData.size() > 0) {
								strGetTitle= elemData.text();
							}
							elemData = elemContent.get(i).getElementsByClass("idiom_detail_content"); 
							if (elemData != null && elemData.size() > 0) {
								strGetContent = elemData.text();
							}
							info.strTitle = strGetTitle;
							info.strContent = strGetContent;
							info.strCN = strcn;
							if (dbDaoUtils.getInfoByTogether(Speech.getArrTwo(strGetTitle, strcn)) <= 0) {
								dbDaoUtils.insertInfo(strGetTitle, strGetContent,strcn);
							}
							found.add(info);
							strGetTitle = "";
							strGetContent = "";
						}
					}
					isWebConnect = true;
				}
				sendResult(mhandler, list, found, clear);
	}

	/**
	 * 在主线程把 found 并入 list（clear 时先清空）再交给 mhandler：显示中的列表只能在主线程改动
	 */
	private static <T> void sendResult(final Handler mhandler, final ArrayList<T> list,
			final ArrayList<T> found, final boolean clear) {
		mhandler.post(new Runnable() {
			@Override
			public void run() {
				// With clear false, results from successive pages accumulate at the end of the
				// list.
				if (clear) {
					list.clear();
				}
				list.addAll(found);
				Message msg = Message.obtain();
				msg.what = MSG_RESULT;
				msg.obj = list;
				// dispatchMessage runs the Handler's handling code directly on this thread instead
				// of queueing, so the list is already complete when MSG_RESULT is handled; obj is
				// the caller's own list.
				mhandler.dispatchMessage(msg);
			}
		});
	}
}

/*
 * Abstract base that classifies a response map, given through the constructor or setResponse, into
 * one ResponseTpye value via analyze.
 */
package com.obtatec.account.sdk.core;

import com.obtatec.account.sdk.core.utils.HttpUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.Map;

public abstract   class   GNResponseAnalyze {

	public GNResponseAnalyze(Map<String, String> response) {
		super();
		this.response = response;
	}
	
	
	public GNResponseAnalyze() {
		super();
	}
	
	
	private  Map<String, String> response;



	public enum   ResponseTpye {ResponseHasR,ResponseSuccess,
		responseIsEmpty, //返回值为空
		responseContentTypeIsWrong
	};
	 
	
	 /**
	  * Checks run in this order. A null map, or one without a "content" key, is responseIsEmpty. A
	  * wrong "contentType" is checked before the "r" test. Only content without "r" counts as
	  * ResponseSuccess.
	  */
	 public ResponseTpye  analyze()  {
		 ResponseTpye type;
		 String responseContent  = "";
		 if (response != null && !response.containsKey("content")) {
			 return ResponseTpye.responseIsEmpty;
		 }
		 try {
			 if (response !=null) {
				 responseContent = response.get("content");
			 }
		 } catch (Exception e) {
			 LogUtil.e(e);
		 }
		 if (response ==null){
			 type = ResponseTpye.responseIsEmpty;
		 }else if(HttpUtil.ContentTypeIsWrong(response.get("contentType"))){
			 type = ResponseTpye.responseContentTypeIsWrong;
		 }else if (HttpUtil.HasR(responseContent,"r")){//有r
			 type = ResponseTpye.ResponseHasR;
		 }else{//没有r
			 type = ResponseTpye.ResponseSuccess;
		 }
		 return  type;
	 }
	
	public Map<String, String> getResponse() {
		return response;
	}

	public void setResponse(Map<String, String> response) {
		this.response = response;
	} 
	
	
}

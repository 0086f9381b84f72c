/*
 * Collects, for each server endpoint, the values needed to call it and to read its reply. Each
 * endpoint is a nested class holding an absolute URL in ACTION, an HTTP method code in
 * requestModel, parameter names in RequestKey, fixed parameter values in RequestValue, and in
 * ResponseValue the reply codes plus a SparseArray from errno to an Android string resource id.
 * Every URL is built by getUrlWithDomain from one base domain, read once from a system property.
 * That property must therefore be set before NetConfig is first initialized. A request combines
 * ACTION, requestModel and the RequestKey names, and the errno in the reply is looked up in that
 * class's errno_message to choose a message.
 */
package com.norlevel.wigi.tvdog.config;

import android.util.SparseArray;

import com.norlevel.wigi.tvdog.R;

/**
 * Holds only static members and nested classes, so no instance is needed. The JVM initializes each
 * nested class the first time one of its non-constant members is read, and that is when its ACTION
 * string and error table are built.
 */
public class NetConfig {
	
	/**
	 * Page number for the first page of a paged list. Paging counts from 1, not 0, so the first
	 * request of a list sends page=1 together with the limit below.
	 */
	public static final int COMMON_CONFIG_PAGE_LIST_FIRST_INDEX = 1;
	/**
	 * Page size that pairs with the first page index above. It is meant for the limit key of the
	 * paged endpoints, such as MyPointsDetail, ShopList, CollectList and ShopDealList. Page 2 at
	 * this size therefore asks for the second block of 10 entries.
	 */
	public static final int COMMON_CONFIG_PAGE_LIST_COUNT = 10;

    public static final int COMMON_CONFIG_LIST_PAGE_AD_SPACE = 5;

	/**
	 * Method codes that each endpoint stores in its requestModel field. The codes start at 1, so a
	 * zero int matches neither GET nor POST.
	 */
	public static final class HttpRequestModel{
		public static final int MODEL_GET = 1;
		public static final int MODEL_POST = 2;
	}

	/**
	 * Read once, from the tvdog.urlDomain system property, when NetConfig is first initialized,
	 * and the built-in default is used when the property is unset. Because the field is final,
	 * setting the property later changes no URL. The value should carry the scheme and no trailing
	 * slash, since every path below already begins with one and a trailing slash would produce a
	 * double slash.
	 */
	public static final String urlDomain = System.getProperty("tvdog.urlDomain", "http://tvdog-api.example");
	/**
	 * A plain parameter-name string, kept next to the per-endpoint RequestKey classes. Nothing in
	 * this class adds it to a URL or a request.
	 */
	public static final String PARAM_KEY_ACTION = "controllerKey";
	public static String getUrlWithDomain(String itemURL){
		return urlDomain+itemURL;
	}
	/**
	 * Verification-code request. Unlike most endpoints here, its ACTION is not final, so it can be
	 * reassigned at run time, and every later reader sees the new URL.
	 */
	public static class AppCommon_VerifyCode{
		public static String ACTION = getUrlWithDomain("/interface/Verify/VerifyCode.php");
		public static final int requestModel = HttpRequestModel.MODEL_POST;
		/**
		 * Parameter names for this request. The type key takes one of the RequestValue strings
		 * below.
		 */
		public static final class RequestKey{
			public static final String mobile = "mobile";
			public static final String type = "type";
			public static final String sessionId = "sessionId";
		}
		/**
		 * Literal values for the type parameter. The server receives exactly these upper-case
		 * strings, so changing one changes what is sent.
		 */
		public static final class RequestValue{
			public static final String type_REG = "REG";
			public static final String type_FORGET = "FORGET";
			public static final String type_LINK = "LINK";
		}
		public static final class ResponseValue{
			/**
			 * In this class the suffix of each errno constant equals its value (errno_101 is 101).
			 * In the later classes the suffix is only an index, and errno_1 is -1 there.
			 */
			public static final int errno_0 = 0;
			public static final int errno_101 = 101;
			public static final int errno_201 = 201;
			public static final int errno_202 = 202;
			public static final int errno_203 = 203;
			public static final int errno_301 = 301;
			public static final int errno_400 = 400;
			public static final int errno_500 = 500;
			public static final int errno_501 = 501;
			/**
			 * Maps a server errno to the resource id of its message. SparseArray keeps its int
			 * keys sorted and finds them by binary search, so negative codes such as -1 work as
			 * keys. get on a code that was never put returns null, so unknown codes need their own
			 * handling. The raw type makes get return Object, which has to be cast to Integer
			 * before it can be used as a resource id.
			 */
			public static SparseArray errno_message = new SparseArray();
			static{
				// Runs once, in a static initializer, when ResponseValue is first initialized.
				// Reading an errno constant alone does not start it, because those constants are
				// compile-time values copied in by the compiler. Touching errno_message does start
				// it.
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_101, R.string.tvdog_http_errno_VerifyCode_0);
				errno_message.put(errno_201, R.string.tvdog_http_errno_VerifyCode_1);
				errno_message.put(errno_202, R.string.tvdog_http_errno_VerifyCode_2);
				errno_message.put(errno_203, R.string.tvdog_http_errno_VerifyCode_3);
				errno_message.put(errno_301, R.string.tvdog_http_errno_VerifyCode_4);

				errno_message.put(errno_400, R.string.tvdog_http_errno_VerifyCode_5);
				errno_message.put(errno_500, R.string.tvdog_http_errno_VerifyCode_6);
				errno_message.put(errno_501, R.string.tvdog_http_errno_VerifyCode_7);
			}
		}
	}
	
	/**
	 * Base data request, made with GET. Its ACTION is also non-final, and the class has no
	 * RequestKey, so no parameter names for it are declared here.
	 */
	public static class AppCommon_BasicData{

		public static String ACTION = getUrlWithDomain("/interface/Config/BaseDataFile.php");
		public static final int requestModel = HttpRequestModel.MODEL_GET;
		public static final class ResponseValue{
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			public static SparseArray errno_message = new SparseArray();
			static{
				// Success (0) and failure (-1) map to the same common message resource. The
				// looked-up message therefore cannot tell the two outcomes apart, and the errno
				// itself has to be compared.
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_common_0);
			}
		}
	}
	
	/**
	 * Addresses of HTML pages, built with the same domain rule. Each of them is final but is not a
	 * compile-time constant, so reading any one of them initializes this class and NetConfig.
	 */
	public static class AppCommon_HtmlURL{
		public static final String UserCenter_SettingServiceAgreement = getUrlWithDomain("/html/server.php");
		public static final String UserCenter_SettingAbout = getUrlWithDomain("/html/aboutus.php");
		public static final String PointsMall_rule = getUrlWithDomain("/html/pointRule.php");
		public static final String UserCenter_Accreditationrule_Power = getUrlWithDomain("/html/authorization.php");
		/**
		 * Resolves to the same URL as UserCenter_SettingServiceAgreement, since both are built
		 * from /html/server.php.
		 */
		public static final String UserCenter_Regist_About = getUrlWithDomain("/html/server.php");
	}
	
	/**
	 * Registration request, sent as POST. Its RequestValue class is empty, so none of the four
	 * parameters has a fixed set of values declared here.
	 */
	public static final class UserCenterModule_Register{
		public static final int requestModel = HttpRequestModel.MODEL_POST;
		public static final String ACTION = getUrlWithDomain("/interface/User/Register.php");
		public static final class RequestKey{
			public static final String mobile = "mobile";
			public static final String verifyCode = "verifyCode";
			public static final String nickname = "nickname";
			public static final String password = "password";
		}
		public static final class RequestValue{
			
		}
		public static final class ResponseValue{
		    public static final int errno_0 = 0;
		    /**
		     * From here on, the suffix of errno_N is an index, not the value: errno_1 is -1,
		     * errno_2 is 1 and errno_3 is 2. A reply of 2 therefore matches errno_3 and maps to
		     * the Register_2 message.
		     */
		    public static final int errno_1 = -1;
		    public static final int errno_2 = 1;
		    public static final int errno_3 = 2;
		    public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_Register_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_Register_1);
				errno_message.put(errno_3, R.string.tvdog_http_errno_Register_2);
			}
		}
	}
	
	/**
	 * Login request. loginType chooses between the two RequestValue codes, 0 and 1. The keys hold
	 * a mobile-and-password pair and a uid, username and headimg trio, and this class does not say
	 * which set goes with which login type.
	 */
	public static final class UserCenterModule_Login{
		public static final int requestModel = HttpRequestModel.MODEL_POST;
		public static final String ACTION = getUrlWithDomain("/interface/User/Login.php");
		public static final class RequestKey{
			public static final String loginType = "loginType";
			public static final String mobile = "mobile";
			public static final String password = "password";
			public static final String uid = "uid";
			public static final String username = "username";
			public static final String headimg = "headimg";
		}
		public static final class RequestValue{
			public static final int loginType_0 = 0;
			public static final int loginType_1 = 1;
		}
		public static final class ResponseValue{
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			/**
			 * Codes jump in this class: errno_2 is 101, errno_3 is 102 and errno_4 is 300. A reply
			 * of 300 therefore finds the Login_3 message, and a reply of 1 finds no entry.
			 */
			public static final int errno_2 = 101;
			public static final int errno_3 = 102;
			public static final int errno_4 = 300;
			public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_Login_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_Login_1);
				errno_message.put(errno_3, R.string.tvdog_http_errno_Login_2);
				errno_message.put(errno_4, R.string.tvdog_http_errno_Login_3);
			}
		}
	}
	/**
	 * Logout needs only the session id, sent under the same sessionId key name that every
	 * session-bound endpoint here uses.
	 */
	public static final class UserCenterModule_Logout{
		public static final int requestModel = HttpRequestModel.MODEL_POST;
		public static final String ACTION = getUrlWithDomain("/interface/User/Logout.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
		}
		public static final class RequestValue{
		}
		public static final class ResponseValue{
		    public static final int errno_0 = 0;
		    public static final int errno_1 = -1;
		    public static final int errno_2 = 1;
		    public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_Logout_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_Logout_1);
			}
		}
	}
	/**
	 * Has its own URL, but its error table is built from the Logout message resources.
	 */
	public static final class UserCenterModule_MyLevel{
		public static final int requestModel = HttpRequestModel.MODEL_POST;
		public static final String ACTION = getUrlWithDomain("/interface/User/MyLevel.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
		}
		public static final class RequestValue{
		}
		public static final class ResponseValue{
		    public static final int errno_0 = 0;
		    public static final int errno_1 = -1;
		    public static final int errno_2 = 1;
		    public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				// -1 and 1 reuse the Logout_0 and Logout_1 strings, so editing those strings
				// changes the messages shown for both MyLevel and Logout.
				errno_message.put(errno_1, R.string.tvdog_http_errno_Logout_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_Logout_1);
			}
		}
	}
	/**
	 * Identity certificate request, the one with the largest parameter set. Its registerStatus key
	 * takes registerStatus_0 or registerStatus_1 from RequestValue.
	 */
	public static final class UserCenterModule_IDCertificate{
		public static final int requestModel = HttpRequestModel.MODEL_POST;
		public static final String ACTION = getUrlWithDomain("/interface/User/IDCertificate.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
            public static final String mobile = "mobile";                      
            public static final String verifyCode = "verifyCode";
            public static final String registerStatus = "registerStatus";
            public static final String password = "password";                  
            public static final String realName = "realName";
            public static final String address = "address";
            public static final String birthday = "birthday";
            public static final String TVChannelId = "TVChannelId";             
            public static final String movieKindId = "movieKindId";
            public static final String TVTimeId = "TVTimeId";                     
            public static final String job = "job";
            public static final String TVStationId = "TVStationId";
		}
		public static final class RequestValue{
			/**
			 * The sex codes start at 1 (sex_0 is 1, sex_1 is 2), so 0 is neither of them.
			 * UpdateInformation declares the same pair.
			 */
			public static final int sex_0 = 1;
			public static final int sex_1 = 2;
			/**
			 * Unlike the sex codes, registerStatus counts from 0, and the name suffix matches the
			 * value.
			 */
			public static final int registerStatus_0 = 0;
			public static final int registerStatus_1 = 1;
		}
		public static final class ResponseValue{
			/**
			 * Six failure codes, -1 and then 1 through 5, each with its own IDCertificate message.
			 * errno_6 is 5.
			 */
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			public static final int errno_2 = 1;
			public static final int errno_3 = 2;
			public static final int errno_4 = 3;
			public static final int errno_5 = 4;
			public static final int errno_6 = 5;
			public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_IDCertificate_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_IDCertificate_1);
				errno_message.put(errno_3, R.string.tvdog_http_errno_IDCertificate_2);
				errno_message.put(errno_4, R.string.tvdog_http_errno_IDCertificate_3);
				errno_message.put(errno_5, R.string.tvdog_http_errno_IDCertificate_4);
				errno_message.put(errno_6, R.string.tvdog_http_errno_IDCertificate_5);
			}
		}
	}
	/**
	 * Profile update request. The sex key takes the int codes from RequestValue below, which start
	 * at 1.
	 */
	public static final class UserCenterModule_UpdateInformation{
		public static final int requestModel = HttpRequestModel.MODEL_POST;
		public static final String ACTION = getUrlWithDomain("/interface/User/UpdateInformation.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
			public static final String nickname = "nickname";
			public static final String sex = "sex";
			public static final String birthday = "birthday";
			public static final String address = "address";
			public static final String job = "job";
			public static final String avatar = "avatar";
		}
		public static final class RequestValue{
			public static final int sex_0 = 1;
			public static final int sex_1 = 2;
		}
		public static final class ResponseValue{
		    public static final int errno_0 = 0;
		    public static final int errno_1 = -1;
		    public static final int errno_2 = 1;
		    public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_UpdateInformation_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_UpdateInformation_1);
			}
		}
	}
	/**
	 * Profile read request, made with GET and needing only the session id. Its ResponseValue holds
	 * the codes used to read the fields of the reply.
	 */
	public static final class UserCenterModule_MyInformation{
		public static final int requestModel = HttpRequestModel.MODEL_GET;
		public static final String ACTION = getUrlWithDomain("/interface/User/MyInformation.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
		}
		public static final class ResponseValue{
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			public static final int errno_2 = 1;
			/**
			 * These codes are Strings, unlike the int sex codes used in requests, so a reply field
			 * has to be compared with equals and not ==. "1" here corresponds to sex_0 = 1 on the
			 * request side.
			 */
			public static final String sex_0 = "1";
			public static final String sex_1 = "2";
			public static final String registerStatus_0 = "0";
			public static final String registerStatus_1 = "1";
			/**
			 * Only one value is declared for multiplePoint and for certificateId, so no other
			 * value of those fields has a constant here.
			 */
			public static final String multiplePoint_0 = "1";
			public static final String diamond_0 = "0";
			public static final String diamond_1 = "1";
			public static final String certificateId_0 = "0";
			/**
			 * IdCertificateStatus values are ints from 0 to 3, while the other flags in this class
			 * are Strings, so each field has to be compared with a matching type.
			 */
			public static final int IdCertificateStatus_0 = 0;
			public static final int IdCertificateStatus_1 = 1;
			public static final int IdCertificateStatus_2 = 2;
			public static final int IdCertificateStatus_3 = 3;
			public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_MyInformation_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_MyInformation_1);
			}
		}
	}

	/**
	 * Paged points history, requested with page and limit. Entry types are the Strings "1" to "5"
	 * in type_1 to type_5, where each suffix equals its value.
	 */
	public static final class UserCenterModule_MyPointsDetail{
		public static final int requestModel = HttpRequestModel.MODEL_GET;
		public static final String ACTION = getUrlWithDomain("/interface/User/MyPointsDetail.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
			public static final String page = "page";
			public static final String limit = "limit";
		}
		public static final class ResponseValue{
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			public static final int errno_2 = 1;
			public static final String type_1 = "1";
			public static final String type_2 = "2";
			public static final String type_3 = "3";
			public static final String type_4 = "4";
			public static final String type_5 = "5";
			public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				// Uses the shared parameter-error and verify-error messages instead of messages of
				// its own. ShopDealList and AddPostInfo map -1 and 1 to the same pair.
				errno_message.put(errno_1, R.string.tvdog_common_http_errno_param_error);
				errno_message.put(errno_2, R.string.tvdog_common_http_errno_verify_error);
			}
		}
	}
	/**
	 * First-level message list, requested with only the session id. Its type constants are the
	 * Strings "1" to "4", each equal to its suffix.
	 */
	public static final class UserCenterModule_firstMessageList{
		public static final int requestModel = HttpRequestModel.MODEL_GET;
		public static final String ACTION = getUrlWithDomain("/interface/User/firstMessageList.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
		}
		public static final class ResponseValue{
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			public static final int errno_2 = 1;
			public static final int errno_3 = 2;
			public static final String type_1 = "1";
			public static final String type_2 = "2";
			public static final String type_3 = "3";
			public static final String type_4 = "4";
			public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_firstMessageList_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_firstMessageList_1);
			}
		}
	}
	/**
	 * Second-level message list, which adds a type and the page and limit paging keys to the
	 * session id.
	 */
	public static final class UserCenterModule_secondMessageList{
		public static final int requestModel = HttpRequestModel.MODEL_GET;
		public static final String ACTION = getUrlWithDomain("/interface/User/secondMessageList.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
            public static final String type = "type";
            public static final String page = "page";
            public static final String limit = "limit";
		}
		public static final class ResponseValue{
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			public static final int errno_2 = 1;
			public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_secondMessageList_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_secondMessageList_1);
			}
		}
	}
	/**
	 * Password change, which needs the session id and both the old and new passwords. The codes
	 * -1, 1 and 2 each have their own ChangePassword message.
	 */
	public static final class UserCenterModule_ChangePassword{
		public static final int requestModel = HttpRequestModel.MODEL_POST;
		public static final String ACTION = getUrlWithDomain("/interface/User/ChangePassword.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
			public static final String oldPassword = "oldPassword";
			public static final String newPassword = "newPassword";
		}
		public static final class ResponseValue{
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			public static final int errno_2 = 1;
			public static final int errno_3 = 2;
			public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_ChangePassword_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_ChangePassword_1);
				errno_message.put(errno_3, R.string.tvdog_http_errno_ChangePassword_2);
			}
		}
	}
	/**
	 * Password reset. Unlike ChangePassword, it sends no sessionId and no old password, only the
	 * mobile number, the verification code and the new password.
	 */
	public static final class UserCenterModule_ForgetPassword{
		public static final int requestModel = HttpRequestModel.MODEL_POST;
		public static final String ACTION = getUrlWithDomain("/interface/User/ForgetPassword.php");
		public static final class RequestKey{
			public static final String mobile = "mobile";
			public static final String verifyCode = "verifyCode";
			public static final String newPassword = "newPassword";
		}
		public static final class ResponseValue{
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			public static final int errno_2 = 1;
			public static final int errno_3 = 2;
			public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_ForgetPassword_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_ForgetPassword_1);
				errno_message.put(errno_3, R.string.tvdog_http_errno_ForgetPassword_2);
			}
		}
	}
	
	/**
	 * Paged shop list. state_0 and state_1 are int flags read from its reply.
	 */
	public static final class PointsMallModule_ShopList{
		public static final int requestModel = HttpRequestModel.MODEL_GET;
		public static final String ACTION = getUrlWithDomain("/interface/Shop/ShopList.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
			public static final String page = "page";
			public static final String limit = "limit";
		}
		public static final class ResponseValue{
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			public static final int errno_2 = 1;
			public static final int state_0 = 0;
			public static final int state_1 = 1;
			public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				// Has no messages of its own. -1 maps to NewsDetail_1 and 1 maps to NewsDetail_0,
				// the same crossed pairing that NewsModule_NewsDetail uses, so edits to those
				// strings affect both endpoints.
				errno_message.put(errno_1, R.string.tvdog_http_errno_NewsDetail_1);
				errno_message.put(errno_2, R.string.tvdog_http_errno_NewsDetail_0);
			}
		}
	}
	/**
	 * Single item request, keyed by item id together with the session id.
	 */
	public static final class PointsMallModule_ShopDetail{
		public static final int requestModel = HttpRequestModel.MODEL_GET;
		public static final String ACTION = getUrlWithDomain("/interface/Shop/ShopDetail.php");
		public static final class RequestKey{
			public static final String sessionId = "sessionId";
			public static final String id = "id";
		}
		public static final class ResponseValue{
			public static final int errno_0 = 0;
			public static final int errno_1 = -1;
			public static final int errno_2 = 1;
			public static SparseArray errno_message = new SparseArray();
			static{
				errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
				errno_message.put(errno_1, R.string.tvdog_http_errno_PointsMall_ShopDetail_0);
				errno_message.put(errno_2, R.string.tvdog_http_errno_PointsMall_ShopDetail_1);
			}
		}
	}
    /**
     * Purchase request, sent as POST. goodsNum carries the quantity, and postId goes with goodsId.
     */
    public static final class PointsMallModule_Shopping{
        public static final int requestModel = HttpRequestModel.MODEL_POST;
        public static final String ACTION = getUrlWithDomain("/interface/Shop/Shopping.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String goodsId = "goodsId";
            public static final String postId = "postId";
            public static final String goodsNum = "goodsNum";
        }

        public static final class ResponseValue{
            /**
             * Six failure codes, -1 and 1 through 5, each with its own Shopping message. errno_6
             * is 5.
             */
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;
            public static final int errno_3 = 2;
            public static final int errno_4 = 3;
            public static final int errno_5 = 4;
            public static final int errno_6 = 5;
            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_http_errno_PointsMall_Shopping_0);
                errno_message.put(errno_2, R.string.tvdog_http_errno_PointsMall_Shopping_1);
                errno_message.put(errno_3, R.string.tvdog_http_errno_PointsMall_Shopping_2);
                errno_message.put(errno_4, R.string.tvdog_http_errno_PointsMall_Shopping_3);
                errno_message.put(errno_5, R.string.tvdog_http_errno_PointsMall_Shopping_4);
                errno_message.put(errno_6, R.string.tvdog_http_errno_PointsMall_Shopping_5);
            }
        }
    }

    /**
     * News list, read with GET and no session id.
     */
    public static final class NewsModule_NewsList{
        public static final int requestModel = HttpRequestModel.MODEL_GET;
        public static final String ACTION = getUrlWithDomain("/interface/News/NewsList.php");

        public static final class RequestKey{
            /**
             * Constant names differ from the names sent to the server: PageCount sends "limit" and
             * Page sends "page". Match request parameters by the string value, not by the constant
             * name.
             */
            public static final String PageCount = "limit";
            public static final String Page = "page";
            public static final String Tag = "tag";
            public static final String TagState = "tagState";
        }

        public static final class RequestValue{
            /**
             * tagState values are the Strings "0" and "1" and go under the TagState key.
             */
            public static final String TagState_0 = "0";
            public static final String TagState_1 = "1";
        }

        /**
         * Only success has a message here, so any non-zero errno from this endpoint gets null from
         * errno_message.
         */
        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int state_0 = 0;
            public static final int state_1 = 1;
            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
            }
        }
    }
    /**
     * News article request, keyed only by id, with no session id.
     */
    public static final class NewsModule_NewsDetail{
        public static final int requestModel = HttpRequestModel.MODEL_GET;
        public static final String ACTION = getUrlWithDomain("/interface/News/NewsDetail.php");
        public static final class RequestKey{
            public static final String id = "id";
        }
        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;
            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_http_errno_NewsDetail_1);
                errno_message.put(errno_2, R.string.tvdog_http_errno_NewsDetail_0);
            }
        }
    }

    /**
     * Station list request. Its path sits under /interface/Config/, while the detail request below
     * uses /interface/TVStation/. It declares no request keys.
     */
    public static final class TVIcon_TVStationList{
        public static final int requestModel = HttpRequestModel.MODEL_GET;
        public static final String ACTION = getUrlWithDomain("/interface/Config/TVStationList.php");

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_http_errno_TVIcon_TVStationList_0);
            }
        }
    }
    /**
     * Station detail request, keyed only by id.
     */
    public static final class TVIcon_TVStationDetail{
        public static final int requestModel = HttpRequestModel.MODEL_GET;
        public static final String ACTION = getUrlWithDomain("/interface/TVStation/TVStationDetail.php");

        public static final  class RequestKey{
            public static final String id = "id";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;
            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_http_errno_TVIcon_TVStationDetail_0);
                errno_message.put(errno_2, R.string.tvdog_http_errno_TVIcon_TVStationDetail_1);
            }
        }
    }

    /**
     * Paged movie list with an extra tag filter. state_0 and state_1 are int flags read from its
     * reply.
     */
    public static final class TVStore_MovieList{
        public static final int requestModel = HttpRequestModel.MODEL_GET;
        public static final String ACTION = getUrlWithDomain("/interface/Movie/MovieList.php");

        public static final class RequestKey{
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String tag = "tag";
        }


        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int state_0 = 0;
            public static final int state_1 = 1;
            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                // -1 reuses the TVIcon_TVStationDetail_0 message instead of a message of its own.
                errno_message.put(errno_1, R.string.tvdog_http_errno_TVIcon_TVStationDetail_0);
            }
        }
    }

    /**
     * Questionnaire request, sent with the session id, an id and a type.
     */
    public static final class TVStore_Questionnaire{
        public static final int requestModel = HttpRequestModel.MODEL_GET;
        /**
         * Points at an /html/ path rather than /interface/, yet it still carries request keys and
         * an errno table like the interface endpoints.
         */
        public static final String ACTION = getUrlWithDomain("/html/questionnaire.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String id = "id";
            public static final String type = "type";
        }

        public static final  class RequestValue{
            /**
             * The values sent are the literal Strings "type_0" and "type_1", identical to the
             * constant names.
             */
            public static final String type_0 = "type_0";
            public static final String type_1 = "type_1";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;
            public static final int errno_3 = 2;
            public static SparseArray errno_message = new SparseArray();
            static{
                // Entry for entry, this table matches TVStore_NewsList's: the shared
                // parameter-error message for -1 and the TVStore_NewsList messages for 1 and 2.
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_common_http_errno_param_error);
                errno_message.put(errno_2, R.string.tvdog_http_errno_TVStore_NewsList_0);
                errno_message.put(errno_3, R.string.tvdog_http_errno_TVStore_NewsList_1);
            }
        }
    }

    /**
     * Movie-related news list at /interface/Movie/NewsList.php. It is a different URL from
     * NewsModule_NewsList, which uses /interface/News/NewsList.php.
     */
    public static final class TVStore_NewsList{
        public static final int requestModel = HttpRequestModel.MODEL_GET;
        public static final String ACTION = getUrlWithDomain("/interface/Movie/NewsList.php");

        public static final class RequestKey{
            public static final String id = "id";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;
            public static final int errno_3 = 2;
            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_common_http_errno_param_error);
                errno_message.put(errno_2, R.string.tvdog_http_errno_TVStore_NewsList_0);
                errno_message.put(errno_3, R.string.tvdog_http_errno_TVStore_NewsList_1);
            }
        }
    }

    /**
     * Movie detail request, keyed by id and session id. Its reply flags are declared below.
     */
    public static final class TVStore_MovieDetail{
        public static final int requestModel = HttpRequestModel.MODEL_GET;
        public static final String ACTION = getUrlWithDomain("/interface/Movie/MovieDetail.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String id = "id";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;
            public static final int errno_3 = 2;

            /**
             * collectState and giveMark are int flags, while videoOrImage below uses the Strings
             * "0" and "1", so each reply field has to be compared with a matching type.
             */
            public static final int collectState_0 = 0;
            public static final int collectState_1 = 1;

            public static final String videoOrImage_0 = "0";
            public static final String videoOrImage_1 = "1";

            public static final int giveMark_0 = 0;
            public static final int giveMark_1 = 1;

            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                // Mixes sources: -1 uses the TVIcon_TVStationDetail_0 message, and 1 and 2 use the
                // shared user-verify and no-data messages.
                errno_message.put(errno_1, R.string.tvdog_http_errno_TVIcon_TVStationDetail_0);

                errno_message.put(errno_2, R.string.tvdog_common_http_errno_user_verify_error);
                errno_message.put(errno_3, R.string.tvdog_common_http_errno_no_data);
            }
        }
    }

    /**
     * Extra movie information request, keyed by id and session id. Its five codes, -1 and 1
     * through 3, each have a MovieMoreInfo message.
     */
    public static final class TVStore_MoreList{
        public static final int requestModel = HttpRequestModel.MODEL_GET;
        public static final String ACTION = getUrlWithDomain("/interface/Movie/MoreList.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String id = "id";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;
            public static final int errno_3 = 2;
            public static final int errno_4 = 3;

            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_http_errno_TVStore_MovieMoreInfo_0);
                errno_message.put(errno_2, R.string.tvdog_http_errno_TVStore_MovieMoreInfo_1);
                errno_message.put(errno_3, R.string.tvdog_http_errno_TVStore_MovieMoreInfo_2);
                errno_message.put(errno_4, R.string.tvdog_http_errno_TVStore_MovieMoreInfo_3);
            }
        }
    }

    /**
     * Score submission, sent as POST. score travels with the movie id and the session id.
     */
    public static final class TVStore_GaveMark{
        public static final int requestModel = HttpRequestModel.MODEL_POST;
        public static final String ACTION = getUrlWithDomain("/interface/Movie/GaveMark.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String id = "id";
            public static final String score = "score";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;
            public static final int errno_3 = 2;
            public static final int errno_4 = 3;

            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_http_errno_TVStore_GaveMark_0);
                errno_message.put(errno_2, R.string.tvdog_http_errno_TVStore_GaveMark_1);
                errno_message.put(errno_3, R.string.tvdog_http_errno_TVStore_GaveMark_2);
                errno_message.put(errno_4, R.string.tvdog_http_errno_TVStore_GaveMark_3);
            }
        }
    }

    /**
     * Adds a movie to the user's collection, keyed by movieId. It uses the same two keys as
     * DeleteCollect.
     */
    public static final class UserCenterModule_Collect{
        public static final int requestModel = HttpRequestModel.MODEL_POST;
        public static final String ACTION = getUrlWithDomain("/interface/User/Collect.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String movieId = "movieId";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;
            public static final int errno_3 = 2;
            public static final int errno_4 = 3;

            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_http_errno_Collect_0);
                errno_message.put(errno_2, R.string.tvdog_http_errno_Collect_1);
                errno_message.put(errno_3, R.string.tvdog_http_errno_Collect_2);
                errno_message.put(errno_4, R.string.tvdog_http_errno_Collect_3);
            }
        }
    }

    /**
     * Removes a collected movie, using the same sessionId and movieId keys as Collect.
     */
    public static final class UserCenterModule_DeleteCollect{
        public static final int requestModel = HttpRequestModel.MODEL_POST;
        public static final String ACTION = getUrlWithDomain("/interface/User/DeleteCollect.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String movieId = "movieId";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;

            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_http_errno_DeleteCollect_0);
                errno_message.put(errno_2, R.string.tvdog_http_errno_DeleteCollect_1);
            }
        }
    }

    /**
     * Paged list of collected movies, read with GET.
     */
    public static final class UserCenterModule_CollectList{
        public static final int requestModel = HttpRequestModel.MODEL_GET;
        public static final String ACTION = getUrlWithDomain("/interface/User/CollectList.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String page = "page";
            public static final String limit = "limit";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;

            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                // Both -1 and 1 map to CollectList_0, so the message shown is the same for either
                // failure.
                errno_message.put(errno_1, R.string.tvdog_http_errno_CollectList_0);
                errno_message.put(errno_2, R.string.tvdog_http_errno_CollectList_0);
            }
        }
    }

    /**
     * Paged order list, sent as POST even though it uses the same page and limit keys as the GET
     * lists. status_0 and status_1 are int flags read from its reply.
     */
    public static final class UserCenter_ShopDealList{
        public static final int requestModel = HttpRequestModel.MODEL_POST;
        public static final String ACTION = getUrlWithDomain("/interface/Shop/ShopDealList.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String page = "page";
            public static final String limit = "limit";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;

            public static final int status_0 = 0;
            public static final int status_1 = 1;

            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_common_http_errno_param_error);
                errno_message.put(errno_2, R.string.tvdog_common_http_errno_verify_error);
            }
        }
    }

    /**
     * Saves delivery details: address, realName and tel, sent with the session id.
     */
    public static final class UserCenter_AddPostInfo{
        public static final int requestModel = HttpRequestModel.MODEL_POST;
        public static final String ACTION = getUrlWithDomain("/interface/User/AddPostInfo.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String address = "address";
            public static final String realName = "realName";
            public static final String tel = "tel";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;

            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_common_http_errno_param_error);
                errno_message.put(errno_2, R.string.tvdog_common_http_errno_verify_error);
            }
        }
    }

    /**
     * Reads the saved delivery details, sent as POST and needing only the session id.
     */
    public static final class UserCenter_PostInfo{
        public static final int requestModel = HttpRequestModel.MODEL_POST;
        public static final String ACTION = getUrlWithDomain("/interface/User/PostInfo.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;

            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_http_errno_usercenter_postInfo_0);
                errno_message.put(errno_2, R.string.tvdog_http_errno_usercenter_postInfo_1);
            }
        }
    }

    /**
     * Ad point request, keyed by ad id and session id. Its three failure codes, -1, 1 and 2, map
     * to the adbv_point messages.
     */
    public static final class Adv_Point{
        public static final int requestModel = HttpRequestModel.MODEL_POST;
        public static final String ACTION = getUrlWithDomain("/interface/Adv/Point.php");

        public static final class RequestKey{
            public static final String sessionId = "sessionId";
            public static final String id = "id";
        }

        public static final class ResponseValue{
            public static final int errno_0 = 0;
            public static final int errno_1 = -1;
            public static final int errno_2 = 1;
            public static final int errno_3 = 2;

            public static SparseArray errno_message = new SparseArray();
            static{
                errno_message.put(errno_0, R.string.tvdog_http_errno_common_0);
                errno_message.put(errno_1, R.string.tvdog_http_errno_adbv_point_0);
                errno_message.put(errno_2, R.string.tvdog_http_errno_adbv_point_1);
                errno_message.put(errno_3, R.string.tvdog_http_errno_adbv_point_2);
            }
        }
    }
}

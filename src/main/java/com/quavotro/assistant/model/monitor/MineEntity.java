package com.quavotro.assistant.model.monitor;

import com.quavotro.assistant.json.ObjectResponse;
import com.quavotro.assistant.model.StoresIdEntity;

/**
 * member/my/view.jhtml 的整个返回：data 为登录的会员
 */
public class MineEntity extends ObjectResponse<StoresIdEntity> {
}

/*
 * Implements the sendRecordChat expression function. It turns six expression arguments into a
 * RecordChatDTO, sends it through SingleRecordChatRestClient, and returns the assistant's reply as
 * a map. Record data arrives as a JSON string, messages and related record metadata as lists of
 * maps, and record metadata as one map; getMetadataFromRecordDict converts the metadata maps,
 * including their fields and relatedFields lists. The reply is audited against the last incoming
 * message before it is returned. Errors in the record data, the send or the audit are rethrown as
 * ScriptException, while related metadata errors are only logged.
 */
package com.torneno.recordschatfield.functions;

import com.appian.aiservices.audit.AiAuditor;
import com.torneno.common.monitoring.ProductMetricsAggregatedDataCollector;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.recordschatfield.api.SingleRecordChatRestClient;
import com.torneno.recordschatfield.models.Conversation;
import com.torneno.recordschatfield.models.ConversationItem;
import com.torneno.recordschatfield.models.Prompt;
import com.torneno.recordschatfield.models.RecordChatDTO;
import com.torneno.recordschatfield.models.RecordChatRoleEnum;
import com.torneno.recordschatfield.models.RecordField;
import com.torneno.recordschatfield.models.RecordMetadata;
import com.torneno.recordschatfield.models.RelatedRecordField;
import com.torneno.recordschatfield.models.SendRecordChatResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SingleRecordChatFunction extends Function {
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(SingleRecordChatFunction.class);
    public static final Id FN_ID = new Id(Domain.SYS, "sendRecordChat");
    /**
     * Dictionary keys shared by the incoming message and metadata maps and by the response map
     * that eval builds.
     */
    public static final String ROLE = "role";
    public static final String CONTENT = "content";
    public static final String UUID = "uuid";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String FIELDS = "fields";
    public static final String TYPE = "type";
    public static final String DISPLAY_NAME = "displayName";
    public static final String RELATED_FIELDS = "relatedFields";
    public static final String RECORD_TYPE = "recordType";
    public static final String RELATIONSHIP_TYPE = "relationshipType";
    public static final String CONVERSATION_ITEM = "conversationItem";
    public static final String PROMPT = "prompt";
    /**
     * Transient keeps the injected client and auditor out of Java serialization of the function.
     */
    private final transient SingleRecordChatRestClient aiSkillServiceRestClient;
    private final transient AiAuditor aiAuditor;

    public SingleRecordChatFunction(SingleRecordChatRestClient aiSkillServiceRestClient, AiAuditor aiAuditor) {
        this.aiSkillServiceRestClient = aiSkillServiceRestClient;
        this.aiAuditor = aiAuditor;
    }

    /**
     * The six names are listed in the same order as the argument indexes eval reads, from
     * recordData at value[0] to additionalInstructions at value[5].
     */
    public String[] getKeywords() {
        return new String[] {"recordData", "messages", "recordMetadata", "relatedRecordMetadata", "template", "additionalInstructions"};
    }


    public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context) throws ScriptException {
        // Both bounds are six, matching the six keywords. Template is the only argument that is
        // checked for null.
        check(value, 6, 6);
        String recordData = value[0].toString();
        String additionalInstructions = value[5].toString();
        Session session = context.getSession();

        Map<String, Object> recordDataMap;

        try {
            // The record data must parse as a JSON object; a Jackson parse or type error is
            // rethrown as ScriptException. The resulting map goes unchanged into the Conversation.
            recordDataMap = new ObjectMapper().readValue(recordData, HashMap.class);
        } catch(Exception e) {
            throw new ScriptException(e);
        }

        ImmutableDictionary[] messages = Type.LIST_OF_MAP.cast(value[1], session).getValue();
        List<ConversationItem> conversationItems = new ArrayList<>();
        for(ImmutableDictionary message : messages) {
            // Role text must match an enum constant name exactly, because Enum.valueOf is case
            // sensitive: ASSISTANT works, but assistant throws IllegalArgumentException, which is
            // not caught here.
            ConversationItem item = new ConversationItem(RecordChatRoleEnum.valueOf(message.getValue(ROLE).toString()), message.getValue(CONTENT).toString());
            conversationItems.add(item);
        }

        // Unlike the lists, the record metadata is cast directly, so a value that is not a
        // dictionary fails with ClassCastException.
        ImmutableDictionary recordMetadataDict = (ImmutableDictionary) value[2].getValue();
        List<RecordMetadata> relatedRecordMetadata = new ArrayList<>();

        // Related metadata is best effort: any failure is logged and the request goes ahead. If
        // the cast fails, the list stays empty. If the third of five entries fails, the first two
        // are kept and the rest are dropped.
        try {
            ImmutableDictionary[] relatedRecordMetadataDicts = Type.LIST_OF_MAP.cast(value[3], session).getValue();
            relatedRecordMetadata = new ArrayList<>();
            for (ImmutableDictionary relatedRecord : relatedRecordMetadataDicts) {
                RecordMetadata rrm = getMetadataFromRecordDict(relatedRecord, session);
                relatedRecordMetadata.add(rrm);
            }
        } catch (Exception e) {
            LOG.error("Failed to convert related record metadata for to record chat DTO", e);
        }

        // This call sits outside any try, so a malformed main record metadata map aborts the call.
        RecordMetadata recordMetadata = getMetadataFromRecordDict(recordMetadataDict, context.getSession());

        // A null template is sent as an empty string.
        String template = "";
        if (!value[4].isNull()) {
            template = value[4].toString();
        }

        Conversation conversation = new Conversation(conversationItems, recordDataMap, recordMetadata, relatedRecordMetadata);
        RecordChatDTO recordChatDTO = new RecordChatDTO(template, conversation, additionalInstructions);
        // The message is counted before sending, so failed sends are included in the count.
        ProductMetricsAggregatedDataCollector.recordData("recordsChatField.sendMessage");
        try {
            // The client already turns error replies and IOException into a fallback assistant
            // message. The catch below sees what escapes the client, such as URISyntaxException,
            // plus failures while building or auditing the reply.
            SendRecordChatResponse response = aiSkillServiceRestClient.sendRecordChat(recordChatDTO, context.getLocale());
            ConversationItem conversationItem = response.getConversationItem();
            Prompt prompt = response.getPrompt();
            // The transport-failure fallback carries no prompt, which shows up here as empty
            // prompt text.
            String promptText = "";
            if (prompt != null) {
                promptText = prompt.getText();
            }
            // The reply map holds conversationItem, itself a map of role name and content, plus
            // prompt. For example, role ASSISTANT becomes the string ASSISTANT.
            ImmutableDictionary conversationItemDict = new ImmutableDictionary(
                new String[]{ROLE, CONTENT},
                new Value[]{Type.STRING.valueOf(conversationItem.getRole().name()), Type.STRING.valueOf(conversationItem.getContent())}
            );
            ImmutableDictionary responseDict = new ImmutableDictionary(
                new String[]{CONVERSATION_ITEM, PROMPT},
                new Value[]{Type.MAP.valueOf(conversationItemDict), Type.STRING.valueOf(promptText)}
            );
            // Audits the content of the last incoming message against the reply. With an empty
            // messages list the index is -1, so get throws, the catch rethrows it as
            // ScriptException, and no reply is returned.
            aiAuditor.auditExecution(AiAuditor.Feature.RECORD_CHAT_COMPONENT, null, conversationItems.get(conversationItems.size() - 1).getContent(), conversationItem.getContent());
            return Type.MAP.valueOf(responseDict);
        } catch (Exception e) {
            throw new ScriptException(e);
        }
    }

    /**
     * Converts one metadata map into RecordMetadata. It reads name, description, type and
     * displayName from each fields entry, and name, recordType, relationshipType and displayName
     * from each relatedFields entry. From the map itself it reads uuid, name and description.
     */
    private RecordMetadata getMetadataFromRecordDict(ImmutableDictionary recordDict, Session session) {
        ImmutableDictionary[] recordFieldsDict = Type.LIST_OF_MAP.cast(recordDict.get(FIELDS), session).getValue();
        List<RecordField> rfs = new ArrayList<>();
        for (ImmutableDictionary rf : recordFieldsDict) {
            RecordField field = new RecordField(rf.getValue(NAME).toString(), rf.getValue(DESCRIPTION).toString(), rf.getValue(TYPE).toString(), rf.getValue(DISPLAY_NAME).toString());
            rfs.add(field);
        }
        ImmutableDictionary[] relatedRecordFieldsDict = Type.LIST_OF_MAP.cast(recordDict.get(RELATED_FIELDS), session).getValue();
        List<RelatedRecordField> rrfs = new ArrayList<>();
        for (ImmutableDictionary rrf : relatedRecordFieldsDict) {
            RelatedRecordField relatedField = new RelatedRecordField(rrf.getValue(NAME).toString(), rrf.getValue(RECORD_TYPE).toString(), rrf.getValue(RELATIONSHIP_TYPE).toString(), rrf.getValue(DISPLAY_NAME).toString());
            rrfs.add(relatedField);
        }
        return new RecordMetadata(recordDict.getValue(UUID).toString(), recordDict.getValue(NAME).toString(), recordDict.getValue(DESCRIPTION).toString(), rfs, rrfs);
    }

    /**
     * The category is WEBSERVICE; each eval makes an outbound request through the REST client.
     */
    public ResourceBoundCategory getResourceBoundCategory() {
        return ResourceBoundCategory.WEBSERVICE;
    }
}

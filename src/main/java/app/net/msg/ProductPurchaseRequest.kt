/*
 * Writes a purchase request frame whose payload depends on productData.mode. Each branch casts
 * productData to the list type for its mode and writes only when that list has a selection. An
 * unselected product or an unlisted mode sends nothing. Each frame holds the type header, the
 * sequence number and the mode id as a byte, then mode-specific fields, and ends with flushFrame.
 */
package app.net.msg

import app.network.Request
import app.ui.Player2
import app.evrino.BetTierList
import app.evrino.GiftInfo
import app.evrino.GiftItemGroup
import app.evrino.PointsList
import app.evrino.SpadesOptionsBase
import app.evrino.SpinReelGroup
import app.evrino.TurboPlusList
import app.evrino.VipTierList
import protocol.MessageBuffer

class ProductPurchaseRequest(private val productData: SpadesOptionsBase<*>,private val targetUser : Player2? = null) :Request() {
	
	override fun execute(pMsgLib: MessageBuffer) {
		
		val mode = productData.mode
		
		when(mode) {

			GiftInfo.GameEvent.GAME_CHAT_GIFT_SEND -> {
				
				// The cast throws ClassCastException if productData does not match the mode; the
				// same holds in every branch below.
				val data = productData as SpinReelGroup

				if (data.findSelectedItem() != null) {
					pMsgLib.writeLength(type)
						.writeVarLong(sequence)
						.writeByte(mode.id.toShort())
							.writeVarLong(data.currentStatus.id)
						.flushFrame()
				}
			}
			
			GiftInfo.GameEvent.VIP_POINTS_PURCHASE -> {
				
				val data = productData as PointsList
				
				data.getSelected()?.let {
					pMsgLib.writeLength(type)
						.writeVarLong(sequence)
							.writeByte(mode.id.toShort())
								.writeByte(it.pointsId.toShort())
						.flushFrame()
				}
			}
			
			GiftInfo.GameEvent.HIGHER_VIP_LEVEL -> {
				
				val data = productData as VipTierList
				
				data.selected?.let {
					pMsgLib.writeLength(type)
						.writeVarLong(sequence)
							.writeByte(mode.id.toShort())
								.writeByte(it.timeId.toShort())
								.writeByte(data.visibility.value)
						.flushFrame()
				}

			}

			GiftInfo.GameEvent.MISSION_POINTS,
			GiftInfo.GameEvent.PREMIUM_SPIN,
			GiftInfo.GameEvent.RANK_BOX,
			GiftInfo.GameEvent.LEAGUE_MULTIPLIER_DRAW,
			GiftInfo.GameEvent.LS_LOTS -> {
				
				val data = productData as GiftItemGroup
				
				// The selected gift only decides whether anything is written. The payload carries
				// the target user's uid, and nothing is sent when targetUser is null.
				data.selectedGift?.let {
				
					targetUser?.let { state ->
						pMsgLib.writeLength(type)
							.writeVarLong(sequence)
								.writeByte(mode.id.toShort())
									.writeUInt(state.uid)
							.flushFrame()
					}
				}
			}

			GiftInfo.GameEvent.VIP_TURBO_PLUS -> {
				
				val data = productData as TurboPlusList
				
				// Here the time id is written as an unsigned short, while the VIP and bet tiers
				// write theirs as a byte.
				data.getSelected()?.let {
					pMsgLib.writeLength(type)
						.writeVarLong(sequence)
							.writeByte(mode.id.toShort())
								.writeUnsignedShort(it.timeId)
						.flushFrame()
				}

			}
			
			GiftInfo.GameEvent.HIGHER_BETS -> {
				
				val data = productData as BetTierList
				
				data.selected?.let {
					pMsgLib.writeLength(type)
						.writeVarLong(sequence)
							.writeByte(mode.id.toShort())
								.writeByte(it.timeId.toShort())
								.writeByte(data.visibility.value)
						.flushFrame()
				}
				
			}
			
			else -> {}
		}
	}
	
	init {
		// Sets the type that writeLength puts into every frame header.
		this.type = 431
	}
	
	
}
